/*
 * A Material bottom-sheet dialog fragment that inflates its layout, binds views with ButterKnife
 * and opens the sheet fully expanded each time it is shown. An int argument is stored by the
 * newInstance factory and read back in onCreate. A form click listener can be attached through a
 * setter. The ButterKnife binding made in onCreateView is released in onDestroyView, so the two
 * calls must stay paired.
 */
package com.quavator.rm.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavator.rm.R;

public class BottomDialogFragment extends BottomSheetDialogFragment {

    /**
     * Read from the "type" argument in onCreate and set nowhere else.
     */
    private int type;
    private bottomDialogFormOnClickListener formListener;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder bind;
    public interface bottomDialogFormOnClickListener{
        void onClicked(String data);
    }

    /**
     * Putting the value in the arguments Bundle lets it be restored when Android recreates the
     * fragment.
     */
    public static BottomDialogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        BottomDialogFragment fragment = new BottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set through newInstance: if a fragment is built without them,
        // getArguments() returns null and this line throws.
        type = getArguments().getInt("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // expand the bottom sheet fully once the dialog is shown
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // design_bottom_sheet is the Material library's container for the sheet content,
                // and the BottomSheetBehavior is attached to it.
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_dialog, container,false);
        bind = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this instance before adding it again. Any exception from either step is only
            // printed, so a failed show just leaves the dialog hidden.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setBottomDialogFormOnClickListener(bottomDialogFormOnClickListener listener){
        this.formListener = listener;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is safe because onCreateView, which assigns bind, always runs before the view is
        // destroyed.
        bind.unbind();
    }
}
