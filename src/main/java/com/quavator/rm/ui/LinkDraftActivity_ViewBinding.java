/*
 * Binds the link-draft screen's views to fields on a LinkDraftActivity and routes clicks on seven
 * of them to its onViewClicked method. The constructor looks up each view by id under a root view,
 * casts it and stores it on the activity, and attaches a debounced click listener to the clickable
 * ones. unbind reverses this: it clears the activity's view fields, detaches every listener and
 * forgets the activity, and it can succeed only once per binding.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class LinkDraftActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, and that null is how a second unbind
     * is detected.
     */
    private LinkDraftActivity target;
    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * remove their listeners after it has nulled the activity's references.
     */
    private View titleCleanIvClick;
    private View signatureLayoutClick;
    private View previewTvClick;
    private View selectOkTvClick;
    private View linkCleanIvClick;
    private View linkTypeLayoutClick;
    private View finishIvClick;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups below fail.
     */
    public LinkDraftActivity_ViewBinding(LinkDraftActivity linkDraftActivity) {
        this(linkDraftActivity, linkDraftActivity.getWindow().getDecorView());
    }

    public LinkDraftActivity_ViewBinding(LinkDraftActivity linkDraftActivity, View view) {
        this.target = linkDraftActivity;
        // Clickable views are found as plain View first and cast in a second step, because the
        // same View object is also kept for the listener; the description string names the field
        // and method and is used in the error Butter Knife raises when the id is absent.
        View findRequiredView = Utils.findRequiredView(view, R.id.finish_iv, "field 'finishIv' and method 'onViewClicked'");
        linkDraftActivity.finishIv = (ImageView) Utils.castView(findRequiredView, R.id.finish_iv, "field 'finishIv'", ImageView.class);
        this.finishIvClick = findRequiredView;
        // Every clickable view, this one and the six below, calls the same onViewClicked, which
        // receives the clicked view, so the activity must tell the views apart itself, for example
        // by id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                linkDraftActivity.onViewClicked(view2);
            }
        });
        // Views that take no click handler are found and cast in one call, and no reference to
        // them is kept in this binding.
        linkDraftActivity.mainTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.main_title, "field 'mainTitle'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.select_ok_tv, "field 'selectOkTv' and method 'onViewClicked'");
        linkDraftActivity.selectOkTv = (TextView) Utils.castView(findRequiredView2, R.id.select_ok_tv, "field 'selectOkTv'", TextView.class);
        this.selectOkTvClick = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                linkDraftActivity.onViewClicked(view2);
            }
        });
        linkDraftActivity.titleLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        linkDraftActivity.title1 = (TextView) Utils.findRequiredViewAsType(view, R.id.title1, "field 'title1'", TextView.class);
        linkDraftActivity.titleEt = (EditText) Utils.findRequiredViewAsType(view, R.id.title_et, "field 'titleEt'", EditText.class);
        linkDraftActivity.intoIv = (ImageView) Utils.findRequiredViewAsType(view, R.id.into_iv, "field 'intoIv'", ImageView.class);
        View findRequiredView3 = Utils.findRequiredView(view, R.id.signature_layout, "field 'signatureLayout' and method 'onViewClicked'");
        linkDraftActivity.signatureLayout = (RelativeLayout) Utils.castView(findRequiredView3, R.id.signature_layout, "field 'signatureLayout'", RelativeLayout.class);
        this.signatureLayoutClick = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                linkDraftActivity.onViewClicked(view2);
            }
        });
        linkDraftActivity.linkTv = (TextView) Utils.findRequiredViewAsType(view, R.id.link_tv, "field 'linkTv'", TextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.preview_tv, "field 'previewTv' and method 'onViewClicked'");
        linkDraftActivity.previewTv = (TextView) Utils.castView(findRequiredView4, R.id.preview_tv, "field 'previewTv'", TextView.class);
        this.previewTvClick = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                linkDraftActivity.onViewClicked(view2);
            }
        });
        linkDraftActivity.linkEt = (EditText) Utils.findRequiredViewAsType(view, R.id.link_et, "field 'linkEt'", EditText.class);
        linkDraftActivity.linkTypeIv = (ImageView) Utils.findRequiredViewAsType(view, R.id.link_type_iv, "field 'linkTypeIv'", ImageView.class);
        linkDraftActivity.linkTypeTv = (TextView) Utils.findRequiredViewAsType(view, R.id.link_type_tv, "field 'linkTypeTv'", TextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.link_type_layout, "field 'linkTypeLayout' and method 'onViewClicked'");
        linkDraftActivity.linkTypeLayout = (RelativeLayout) Utils.castView(findRequiredView5, R.id.link_type_layout, "field 'linkTypeLayout'", RelativeLayout.class);
        this.linkTypeLayoutClick = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                linkDraftActivity.onViewClicked(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.title_clean_iv, "field 'titleCleanIv' and method 'onViewClicked'");
        linkDraftActivity.titleCleanIv = (ImageView) Utils.castView(findRequiredView6, R.id.title_clean_iv, "field 'titleCleanIv'", ImageView.class);
        this.titleCleanIvClick = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                linkDraftActivity.onViewClicked(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.link_clean_iv, "field 'linkCleanIv' and method 'onViewClicked'");
        linkDraftActivity.linkCleanIv = (ImageView) Utils.castView(findRequiredView7, R.id.link_clean_iv, "field 'linkCleanIv'", ImageView.class);
        this.linkCleanIvClick = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                linkDraftActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target before clearing it, so the fields can still be nulled through the
        // local reference.
        LinkDraftActivity linkDraftActivity = this.target;
        if (linkDraftActivity == null) {
            // A second unbind, or one after the target was cleared, fails here instead of
            // dereferencing null fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this point the activity's view fields are null, so any activity code that touches
        // them after unbind must allow for that.
        linkDraftActivity.finishIv = null;
        linkDraftActivity.mainTitle = null;
        linkDraftActivity.selectOkTv = null;
        linkDraftActivity.titleLayout = null;
        linkDraftActivity.title1 = null;
        linkDraftActivity.titleEt = null;
        linkDraftActivity.intoIv = null;
        linkDraftActivity.signatureLayout = null;
        linkDraftActivity.linkTv = null;
        linkDraftActivity.previewTv = null;
        linkDraftActivity.linkEt = null;
        linkDraftActivity.linkTypeIv = null;
        linkDraftActivity.linkTypeTv = null;
        linkDraftActivity.linkTypeLayout = null;
        linkDraftActivity.titleCleanIv = null;
        linkDraftActivity.linkCleanIv = null;
        // Each anonymous listener captures the activity, so removing it keeps a view that outlives
        // the screen from holding the activity in memory.
        this.finishIvClick.setOnClickListener(null);
        this.finishIvClick = null;
        this.selectOkTvClick.setOnClickListener(null);
        this.selectOkTvClick = null;
        this.signatureLayoutClick.setOnClickListener(null);
        this.signatureLayoutClick = null;
        this.previewTvClick.setOnClickListener(null);
        this.previewTvClick = null;
        this.linkTypeLayoutClick.setOnClickListener(null);
        this.linkTypeLayoutClick = null;
        this.titleCleanIvClick.setOnClickListener(null);
        this.titleCleanIvClick = null;
        this.linkCleanIvClick.setOnClickListener(null);
        this.linkCleanIvClick = null;
    }
}
