/*
 * Test screen with an editable URL field prefilled with a default address; tapping tvOpen opens
 * the field's current text in WebViewMainActivity. ButterKnife binds the views in onCreateView,
 * onViewCreated wires the click listeners, and onDestroyView releases the binding. initViewModel
 * subscribes to AppViewModel's version-check results and logs each successful result that carries
 * data.
 */
package com.quavator.rm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavator.rm.Bean.VersionInfo;
import com.quavator.rm.R;
import com.quavator.rm.module.Resource;
import com.quavator.rm.module.Status;
import com.quavator.rm.ui.WebViewMainActivity;
import com.quavator.rm.util.WgLog;
import com.quavator.rm.viewmodel.AppViewModel;

import java.util.List;

public class TestFragment extends BaseFragment {

    /**
     * Assigned in onCreateView and released in onDestroyView, so it must be non-null by the time
     * the view is destroyed.
     */
    Unbinder unbinder;

    private AppViewModel appViewModel;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_open1)
    TextView tvOpen1;
    String url="http://192.168.4.253:8088/#/approval";

    /**
     * Attaches an empty Bundle so that getArguments returns a non-null object.
     */
    public static TestFragment newInstance() {
        Bundle args = new Bundle();
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layoutView = inflater.inflate(R.layout.fragment_test, container, false);
         unbinder = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etUrl.setText(url);
        tvOpen.setOnClickListener(v->{
            // The text is read at click time, so edits the user makes to the field are honoured;
            // "1" is passed through unchanged as the third argument.
            WebViewMainActivity.start(getContext(), etUrl.getText().toString(),"1");
        });
        tvOpen1.setOnClickListener(v->{
        });
    }

    private void initViewModel(){
        // The ViewModel is scoped to this fragment, so it survives configuration changes but not
        // removal of the fragment.
        appViewModel=ViewModelProviders.of(this).get(AppViewModel.class);
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed. It also means this method may only run after onCreateView has returned a
        // view.
        appViewModel.getHasNewVersion().observe(getViewLifecycleOwner(),
                new Observer<Resource<List<VersionInfo>>>() {
                    @Override
                    public void onChanged(Resource<List<VersionInfo>> listResource) {
                        // Loading and error states, and successes without data, are ignored.
                        if(listResource.status== Status.SUCCESS && listResource.data!=null){
                            WgLog.i("TestFragment", "TestFragment.onChanged(TestFragment.java:91):" + listResource.toString());
                        }
                    }
                }
        );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
