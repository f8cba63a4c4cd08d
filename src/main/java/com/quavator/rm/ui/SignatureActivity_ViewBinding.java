/*
 * Connects SignatureActivity to the views of its layout and removes that connection later. The
 * constructor looks up each view by its resource id, casts it to the expected widget type and
 * stores it in the activity's fields. For 19 of those views it also installs a debounced click
 * listener that forwards every click to the activity's single onViewClicked method. unbind() later
 * clears all 50 activity fields and detaches those 19 listeners. The constructor must run before
 * the activity touches its view fields, and unbind() may be called only once per instance.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

/**
 * Butter Knife Unbinder for SignatureActivity; one instance serves one bind/unbind cycle for one
 * activity.
 */
public class SignatureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null and checks it on entry,
   * which rejects a second unbind.
   */
  private SignatureActivity target;

  /**
   * This and the following View fields hold the 19 clickable views a second time, separate from
   * the activity's fields. unbind() nulls the activity's fields first and still needs these
   * references afterwards to remove the listeners.
   */
  private View closeIvView;

  private View obtainKeywordTvView;

  private View obtainSummaryView;

  private View levelLayoutView;

  private View topicLayoutView;

  private View originalNoView;

  private View originalYesView;

  private View signatureCancelView;

  private View signatureSaveView;

  private View bigCoverImgView;

  private View littleCoverImg1View;

  private View littleCoverImg2View;

  private View littleCoverImg3View;

  private View keywordCleanIvView;

  private View summaryCleanIvView;

  private View sourceCleanIvView;

  private View authorCleanIvView;

  private View remarksCleanIvView;

  private View shareImgAddView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity window.
   * It needs the content view to be set already; otherwise the first required id is not found and
   * construction throws.
   */
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. Butter Knife's Utils throws if an id is absent from source or
   * the view has the wrong type, and the message includes the quoted description. A layout that
   * lacks any of these ids therefore fails at bind time rather than later with a null field.
   */
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener, so the same object
    // can be cast, stored, kept and given its listener.
    View view;
    // findRequiredView only locates the view. The cast happens separately on the next line so the
    // uncast View can also be kept for unbind().
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // Butter Knife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one's dispatch has finished. All 19 listeners call the same onViewClicked, so the
    // activity must tell the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does lookup and cast in one
    // step. No copy of them is kept here because unbind() only has to null their fields.
    target.keywordTv = Utils.findRequiredViewAsType(source, R.id.keyword_tv, "field 'keywordTv'", TextView.class);
    target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keyword_et, "field 'keywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.obtain_keyword_tv, "field 'obtainKeywordTv' and method 'onViewClicked'");
    target.obtainKeywordTv = Utils.castView(view, R.id.obtain_keyword_tv, "field 'obtainKeywordTv'", TextView.class);
    obtainKeywordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summaryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.obtain_summary, "field 'obtainSummary' and method 'onViewClicked'");
    target.obtainSummary = Utils.castView(view, R.id.obtain_summary, "field 'obtainSummary'", TextView.class);
    obtainSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each edit field is bound as a plain EditText with no listener here. Any text watching has to
    // be set up by the activity itself.
    target.summaryEt = Utils.findRequiredViewAsType(source, R.id.summary_et, "field 'summaryEt'", EditText.class);
    target.sourceTitle = Utils.findRequiredViewAsType(source, R.id.source_title, "field 'sourceTitle'", TextView.class);
    target.sourceEt = Utils.findRequiredViewAsType(source, R.id.source_et, "field 'sourceEt'", EditText.class);
    target.authorTitle = Utils.findRequiredViewAsType(source, R.id.author_title, "field 'authorTitle'", TextView.class);
    target.authorEt = Utils.findRequiredViewAsType(source, R.id.author_et, "field 'authorEt'", EditText.class);
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.level_title, "field 'levelTitle'", TextView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    // The whole RelativeLayout row is clickable, not just its icon or text. A click anywhere in
    // the row reaches onViewClicked with the layout as v.
    view = Utils.findRequiredView(source, R.id.level_layout, "field 'levelLayout' and method 'onViewClicked'");
    target.levelLayout = Utils.castView(view, R.id.level_layout, "field 'levelLayout'", RelativeLayout.class);
    levelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    target.topicIv = Utils.findRequiredViewAsType(source, R.id.topic_iv, "field 'topicIv'", ImageView.class);
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", TextView.class);
    // Like the level row, the topic row is bound as a RelativeLayout with one listener for the
    // entire row.
    view = Utils.findRequiredView(source, R.id.topic_layout, "field 'topicLayout' and method 'onViewClicked'");
    target.topicLayout = Utils.castView(view, R.id.topic_layout, "field 'topicLayout'", RelativeLayout.class);
    topicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.originalTitle = Utils.findRequiredViewAsType(source, R.id.original_title, "field 'originalTitle'", TextView.class);
    // originalNo and originalYes are bound as TextViews with separate listeners. The choice
    // between them is left to onViewClicked, which gets the clicked view.
    view = Utils.findRequiredView(source, R.id.original_no, "field 'originalNo' and method 'onViewClicked'");
    target.originalNo = Utils.castView(view, R.id.original_no, "field 'originalNo'", TextView.class);
    originalNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.original_yes, "field 'originalYes' and method 'onViewClicked'");
    target.originalYes = Utils.castView(view, R.id.original_yes, "field 'originalYes'", TextView.class);
    originalYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout that contains the two original options is bound without a listener, so clicks on
    // its empty area are not forwarded.
    target.originalLayout = Utils.findRequiredViewAsType(source, R.id.original_layout, "field 'originalLayout'", RelativeLayout.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksEt = Utils.findRequiredViewAsType(source, R.id.remarks_et, "field 'remarksEt'", EditText.class);
    // The cancel and save actions are ordinary clickable TextViews and go through the same shared
    // handler as every other clickable view.
    view = Utils.findRequiredView(source, R.id.signature_cancel, "field 'signatureCancel' and method 'onViewClicked'");
    target.signatureCancel = Utils.castView(view, R.id.signature_cancel, "field 'signatureCancel'", TextView.class);
    signatureCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signature_save, "field 'signatureSave' and method 'onViewClicked'");
    target.signatureSave = Utils.castView(view, R.id.signature_save, "field 'signatureSave'", TextView.class);
    signatureSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The big cover image and the three little cover images each get their own listener.
    // onViewClicked receives the exact ImageView, so it can tell which of the four slots was
    // tapped.
    view = Utils.findRequiredView(source, R.id.big_cover_img, "field 'bigCoverImg' and method 'onViewClicked'");
    target.bigCoverImg = Utils.castView(view, R.id.big_cover_img, "field 'bigCoverImg'", ImageView.class);
    bigCoverImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.little_cover_img1, "field 'littleCoverImg1' and method 'onViewClicked'");
    target.littleCoverImg1 = Utils.castView(view, R.id.little_cover_img1, "field 'littleCoverImg1'", ImageView.class);
    littleCoverImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.little_cover_img2, "field 'littleCoverImg2' and method 'onViewClicked'");
    target.littleCoverImg2 = Utils.castView(view, R.id.little_cover_img2, "field 'littleCoverImg2'", ImageView.class);
    littleCoverImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.little_cover_img3, "field 'littleCoverImg3' and method 'onViewClicked'");
    target.littleCoverImg3 = Utils.castView(view, R.id.little_cover_img3, "field 'littleCoverImg3'", ImageView.class);
    littleCoverImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The container for the three little covers is bound for access only, without a listener.
    target.threeCoverLayout = Utils.findRequiredViewAsType(source, R.id.three_cover_layout, "field 'threeCoverLayout'", LinearLayout.class);
    target.noImgRb = Utils.findRequiredViewAsType(source, R.id.no_img_rb, "field 'noImgRb'", RadioButton.class);
    target.littleImgRb = Utils.findRequiredViewAsType(source, R.id.little_img_rb, "field 'littleImgRb'", RadioButton.class);
    target.bigImgRb = Utils.findRequiredViewAsType(source, R.id.big_img_rb, "field 'bigImgRb'", RadioButton.class);
    target.threeImgRb = Utils.findRequiredViewAsType(source, R.id.three_img_rb, "field 'threeImgRb'", RadioButton.class);
    // Both radio groups and their buttons are bound without change listeners here. Any reaction to
    // a selection has to be registered by the activity after binding.
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group1, "field 'radioGroup1'", RadioGroup.class);
    // The five clean icons follow the keyword, summary, source, author and remarks fields. Each
    // one has its own listener, so onViewClicked can tell which field's icon was pressed.
    view = Utils.findRequiredView(source, R.id.keyword_clean_iv, "field 'keywordCleanIv' and method 'onViewClicked'");
    target.keywordCleanIv = Utils.castView(view, R.id.keyword_clean_iv, "field 'keywordCleanIv'", ImageView.class);
    keywordCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summary_clean_iv, "field 'summaryCleanIv' and method 'onViewClicked'");
    target.summaryCleanIv = Utils.castView(view, R.id.summary_clean_iv, "field 'summaryCleanIv'", ImageView.class);
    summaryCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.source_clean_iv, "field 'sourceCleanIv' and method 'onViewClicked'");
    target.sourceCleanIv = Utils.castView(view, R.id.source_clean_iv, "field 'sourceCleanIv'", ImageView.class);
    sourceCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.author_clean_iv, "field 'authorCleanIv' and method 'onViewClicked'");
    target.authorCleanIv = Utils.castView(view, R.id.author_clean_iv, "field 'authorCleanIv'", ImageView.class);
    authorCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remarks_clean_iv, "field 'remarksCleanIv' and method 'onViewClicked'");
    target.remarksCleanIv = Utils.castView(view, R.id.remarks_clean_iv, "field 'remarksCleanIv'", ImageView.class);
    remarksCleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.defaultImgRb = Utils.findRequiredViewAsType(source, R.id.default_img_rb, "field 'defaultImgRb'", RadioButton.class);
    target.customImgRb = Utils.findRequiredViewAsType(source, R.id.custom_img_rb, "field 'customImgRb'", RadioButton.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group2, "field 'radioGroup2'", RadioGroup.class);
    // shareImgAdd is the last clickable view bound. It is stored in shareImgAddView so unbind()
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.share_img_add, "field 'shareImgAdd' and method 'onViewClicked'");
    target.shareImgAdd = Utils.castView(view, R.id.share_img_add, "field 'shareImgAdd'", ImageView.class);
    shareImgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The watermark and discuss checkboxes and their labels are bound without listeners. Their
    // checked state is left for the activity to read or observe.
    target.watermarkTv = Utils.findRequiredViewAsType(source, R.id.watermark_tv, "field 'watermarkTv'", TextView.class);
    target.cbWatermark = Utils.findRequiredViewAsType(source, R.id.cb_watermark, "field 'cbWatermark'", CheckBox.class);
    target.discussTv = Utils.findRequiredViewAsType(source, R.id.discuss_tv, "field 'discussTv'", TextView.class);
    target.cbDiscuss = Utils.findRequiredViewAsType(source, R.id.cb_discuss, "field 'cbDiscuss'", CheckBox.class);
  }

  /**
   * Releases the activity's view references and listeners. It is normally paired with the end of
   * the activity's life, and calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copies the target to a local so this.target can be cleared right away while the activity's
    // fields are still reachable for nulling.
    SignatureActivity target = this.target;
    // A null target means unbind() has already run or the constructor never finished, so the
    // bindings cannot be cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first leaves the binder marked as unbound and stops it from referring to the
    // activity.
    this.target = null;

    // Nulls all 50 view fields in the same order they were bound. After this the activity holds no
    // views through these fields, and any later access to them throws NullPointerException.
    target.closeIv = null;
    target.keywordTv = null;
    target.keywordEt = null;
    target.obtainKeywordTv = null;
    target.summaryTv = null;
    target.obtainSummary = null;
    target.summaryEt = null;
    target.sourceTitle = null;
    target.sourceEt = null;
    target.authorTitle = null;
    target.authorEt = null;
    target.levelTitle = null;
    target.levelIv = null;
    target.levelTv = null;
    target.levelLayout = null;
    target.topicTitle = null;
    target.topicIv = null;
    target.topicTv = null;
    target.topicLayout = null;
    target.originalTitle = null;
    target.originalNo = null;
    target.originalYes = null;
    target.originalLayout = null;
    target.remarksTv = null;
    target.remarksEt = null;
    target.signatureCancel = null;
    target.signatureSave = null;
    target.bigCoverImg = null;
    target.littleCoverImg1 = null;
    target.littleCoverImg2 = null;
    target.littleCoverImg3 = null;
    target.threeCoverLayout = null;
    target.noImgRb = null;
    target.littleImgRb = null;
    target.bigImgRb = null;
    target.threeImgRb = null;
    target.radioGroup1 = null;
    target.keywordCleanIv = null;
    target.summaryCleanIv = null;
    target.sourceCleanIv = null;
    target.authorCleanIv = null;
    target.remarksCleanIv = null;
    target.defaultImgRb = null;
    target.customImgRb = null;
    target.radioGroup2 = null;
    target.shareImgAdd = null;
    target.watermarkTv = null;
    target.cbWatermark = null;
    target.discussTv = null;
    target.cbDiscuss = null;

    // Each listener is an anonymous class that captures target. Setting it to null stops the view
    // from keeping the activity reachable through the listener. The kept View reference is then
    // cleared so the binder also holds nothing.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    obtainKeywordTvView.setOnClickListener(null);
    obtainKeywordTvView = null;
    obtainSummaryView.setOnClickListener(null);
    obtainSummaryView = null;
    levelLayoutView.setOnClickListener(null);
    levelLayoutView = null;
    topicLayoutView.setOnClickListener(null);
    topicLayoutView = null;
    originalNoView.setOnClickListener(null);
    originalNoView = null;
    originalYesView.setOnClickListener(null);
    originalYesView = null;
    signatureCancelView.setOnClickListener(null);
    signatureCancelView = null;
    signatureSaveView.setOnClickListener(null);
    signatureSaveView = null;
    bigCoverImgView.setOnClickListener(null);
    bigCoverImgView = null;
    littleCoverImg1View.setOnClickListener(null);
    littleCoverImg1View = null;
    littleCoverImg2View.setOnClickListener(null);
    littleCoverImg2View = null;
    littleCoverImg3View.setOnClickListener(null);
    littleCoverImg3View = null;
    keywordCleanIvView.setOnClickListener(null);
    keywordCleanIvView = null;
    summaryCleanIvView.setOnClickListener(null);
    summaryCleanIvView = null;
    sourceCleanIvView.setOnClickListener(null);
    sourceCleanIvView = null;
    authorCleanIvView.setOnClickListener(null);
    authorCleanIvView = null;
    remarksCleanIvView.setOnClickListener(null);
    remarksCleanIvView = null;
    // After the last pair, none of this object's fields refers to a view or to the activity.
    shareImgAddView.setOnClickListener(null);
    shareImgAddView = null;
  }
}
