/*
 * Connects UpdataUserInfoActivity's fields to the views of its layout, which holds mobile-number,
 * name, email, sex and password sections plus the title bar. The constructor looks up each id
 * under the source view, casts it to the field's type and assigns it; ButterKnife's required
 * lookups throw when an id is missing or has the wrong type. Seven views, the finish image,
 * send-code text, the two sex rows, the two password eye icons and the save text, get a debouncing
 * click listener that calls the one onViewClicked(View) method, which has to tell them apart by
 * view id. unbind nulls every field, then detaches those seven listeners.
 */
package com.quavator.rm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavator.rm.R;

public class UpdataUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there to reject a second call.
   */
  private UpdataUserInfoActivity target;

  /**
   * The seven bound* fields hold each clickable view separately from the activity's fields, so
   * unbind can still reach the views to remove their listeners after those fields have been set to
   * null.
   */
  private View boundFinishIvView;
  private View boundSendMobileCodeTvView;
  private View boundRlUpSexFemaleView;
  private View boundRlUpSexMaleView;
  private View boundSeeNewPwdIvView;
  private View boundSeeConfirmPwdIvView;
  private View boundSaveTvView;

  public UpdataUserInfoActivity_ViewBinding(UpdataUserInfoActivity target) {
    // With only an activity, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UpdataUserInfoActivity_ViewBinding(final UpdataUserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity's field, stored
    // in a bound* field and then given its listener.
    View view;
    // The message text names both the field and the method, since a missing view would break both
    // the field assignment and the click handling.
    view = Utils.findRequiredView(source, R.id.finish_iv, "field 'finishIv' and method 'onViewClicked'");
    // castView checks the view against the expected class and reports the field name if the types
    // do not match.
    target.finishIv = Utils.castView(view, R.id.finish_iv, "field 'finishIv'", ImageView.class);
    boundFinishIvView = view;
    // Every listener in this constructor passes the clicked view itself to onViewClicked, so the
    // activity's switch on the view id decides what each click does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and nothing else needs to
    // keep a reference to them.
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.userInfoIv = Utils.findRequiredViewAsType(source, R.id.user_info_iv, "field 'userInfoIv'", ImageView.class);
    target.groupInfoIv = Utils.findRequiredViewAsType(source, R.id.group_info_iv, "field 'groupInfoIv'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.upMobileTips = Utils.findRequiredViewAsType(source, R.id.up_mobile_tips, "field 'upMobileTips'", TextView.class);
    target.oldMobileTv = Utils.findRequiredViewAsType(source, R.id.old_mobile_tv, "field 'oldMobileTv'", TextView.class);
    target.oldMobileLayout = Utils.findRequiredViewAsType(source, R.id.old_mobile_layout, "field 'oldMobileLayout'", RelativeLayout.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.newMobileEt = Utils.findRequiredViewAsType(source, R.id.new_mobile_et, "field 'newMobileEt'", EditText.class);
    target.mobileCodeTv = Utils.findRequiredViewAsType(source, R.id.mobile_code_tv, "field 'mobileCodeTv'", TextView.class);
    target.mobileCodeEt = Utils.findRequiredViewAsType(source, R.id.mobile_code_et, "field 'mobileCodeEt'", EditText.class);
    // The send-code text is clickable while mobileCodeTv beside it is only bound as a field.
    view = Utils.findRequiredView(source, R.id.send_mobile_code_tv, "field 'sendMobileCodeTv' and method 'onViewClicked'");
    target.sendMobileCodeTv = Utils.castView(view, R.id.send_mobile_code_tv, "field 'sendMobileCodeTv'", TextView.class);
    boundSendMobileCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // line is a plain View, so it is looked up without a cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.upMobileLayout = Utils.findRequiredViewAsType(source, R.id.up_mobile_layout, "field 'upMobileLayout'", LinearLayout.class);
    target.upNameEt = Utils.findRequiredViewAsType(source, R.id.up_name_et, "field 'upNameEt'", EditText.class);
    target.upNameLayout = Utils.findRequiredViewAsType(source, R.id.up_name_layout, "field 'upNameLayout'", LinearLayout.class);
    target.upEmailEt = Utils.findRequiredViewAsType(source, R.id.up_email_et, "field 'upEmailEt'", EditText.class);
    target.upEmailLayout = Utils.findRequiredViewAsType(source, R.id.up_email_layout, "field 'upEmailLayout'", LinearLayout.class);
    target.upSexFemaleTv = Utils.findRequiredViewAsType(source, R.id.up_sex_female_tv, "field 'upSexFemaleTv'", TextView.class);
    target.upSexFemale = Utils.findRequiredViewAsType(source, R.id.up_sex_female, "field 'upSexFemale'", ImageView.class);
    // The whole female row is the click target rather than its text or image, so tapping anywhere
    // in the row reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_up_sex_female, "field 'rlUpSexFemale' and method 'onViewClicked'");
    target.rlUpSexFemale = Utils.castView(view, R.id.rl_up_sex_female, "field 'rlUpSexFemale'", RelativeLayout.class);
    boundRlUpSexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upSexMaleTv = Utils.findRequiredViewAsType(source, R.id.up_sex_male_tv, "field 'upSexMaleTv'", TextView.class);
    target.upSexMale = Utils.findRequiredViewAsType(source, R.id.up_sex_male, "field 'upSexMale'", ImageView.class);
    // The male row is bound the same way as the female row; both send their clicks to
    // onViewClicked, which can tell them apart only by id.
    view = Utils.findRequiredView(source, R.id.rl_up_sex_male, "field 'rlUpSexMale' and method 'onViewClicked'");
    target.rlUpSexMale = Utils.castView(view, R.id.rl_up_sex_male, "field 'rlUpSexMale'", RelativeLayout.class);
    boundRlUpSexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upSexLayout = Utils.findRequiredViewAsType(source, R.id.up_sex_layout, "field 'upSexLayout'", LinearLayout.class);
    target.oldPwdTips = Utils.findRequiredViewAsType(source, R.id.old_pwd_tips, "field 'oldPwdTips'", TextView.class);
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'oldPwdEt'", EditText.class);
    target.newPwdTips = Utils.findRequiredViewAsType(source, R.id.new_pwd_tips, "field 'newPwdTips'", TextView.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    // The eye icons next to the new and confirm password fields are separate click targets, each
    // stored in its own bound* field.
    view = Utils.findRequiredView(source, R.id.see_new_pwd_iv, "field 'seeNewPwdIv' and method 'onViewClicked'");
    target.seeNewPwdIv = Utils.castView(view, R.id.see_new_pwd_iv, "field 'seeNewPwdIv'", ImageView.class);
    boundSeeNewPwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.confirmPwdTips = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_tips, "field 'confirmPwdTips'", TextView.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.see_confirm_pwd_iv, "field 'seeConfirmPwdIv' and method 'onViewClicked'");
    target.seeConfirmPwdIv = Utils.castView(view, R.id.see_confirm_pwd_iv, "field 'seeConfirmPwdIv'", ImageView.class);
    boundSeeConfirmPwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upPwdLayout = Utils.findRequiredViewAsType(source, R.id.up_pwd_layout, "field 'upPwdLayout'", LinearLayout.class);
    // The save text is the last clickable view; it reaches onViewClicked through the same method
    // as the others.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    boundSaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdataUserInfoActivity target = this.target;
    // Takes the target into a local and clears the field first, so a later unbind sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were assigned in the constructor.
    target.finishIv = null;
    target.mainTitle = null;
    target.userInfoIv = null;
    target.groupInfoIv = null;
    target.titleLayout = null;
    target.upMobileTips = null;
    target.oldMobileTv = null;
    target.oldMobileLayout = null;
    target.mobileTv = null;
    target.newMobileEt = null;
    target.mobileCodeTv = null;
    target.mobileCodeEt = null;
    target.sendMobileCodeTv = null;
    target.line = null;
    target.upMobileLayout = null;
    target.upNameEt = null;
    target.upNameLayout = null;
    target.upEmailEt = null;
    target.upEmailLayout = null;
    target.upSexFemaleTv = null;
    target.upSexFemale = null;
    target.rlUpSexFemale = null;
    target.upSexMaleTv = null;
    target.upSexMale = null;
    target.rlUpSexMale = null;
    target.upSexLayout = null;
    target.oldPwdTips = null;
    target.oldPwdEt = null;
    target.newPwdTips = null;
    target.newPwdEt = null;
    target.seeNewPwdIv = null;
    target.confirmPwdTips = null;
    target.confirmPwdEt = null;
    target.seeConfirmPwdIv = null;
    target.upPwdLayout = null;
    target.saveTv = null;

    // Each listener is removed and then its held view released, one pair per clickable view, so
    // the views keep no reference to the activity.
    boundFinishIvView.setOnClickListener(null);
    boundFinishIvView = null;
    boundSendMobileCodeTvView.setOnClickListener(null);
    boundSendMobileCodeTvView = null;
    boundRlUpSexFemaleView.setOnClickListener(null);
    boundRlUpSexFemaleView = null;
    boundRlUpSexMaleView.setOnClickListener(null);
    boundRlUpSexMaleView = null;
    boundSeeNewPwdIvView.setOnClickListener(null);
    boundSeeNewPwdIvView = null;
    boundSeeConfirmPwdIvView.setOnClickListener(null);
    boundSeeConfirmPwdIvView = null;
    boundSaveTvView.setOnClickListener(null);
    boundSaveTvView = null;
  }
}
