/*
 * Binds the eight view fields of an ArticleOutPostilAdapter.ViewHolder to the views with matching
 * ids under a source view, and clears them again on unbind. The constructor looks up each id and
 * casts it to the field's declared type, and ButterKnife's required lookups fail at once if an id
 * is missing from the layout. unbind then nulls every field and drops the holder reference, so it
 * can run only once per binding.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.VoiceImageView;

public class ArticleOutPostilAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private ArticleOutPostilAdapter.ViewHolder target;

  public ArticleOutPostilAdapter$ViewHolder_ViewBinding(ArticleOutPostilAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPostilOutName = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_name, "field 'tvPostilOutName'", TextView.class);
    target.tvPostilOutSecond = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_second, "field 'tvPostilOutSecond'", TextView.class);
    target.ivPostilOutVoice = Utils.findRequiredViewAsType(source, R.id.iv_postil_out_voice, "field 'ivPostilOutVoice'", VoiceImageView.class);
    target.llPostilOutVoice = Utils.findRequiredViewAsType(source, R.id.ll_postil_out_voice, "field 'llPostilOutVoice'", RelativeLayout.class);
    target.tvPostilOutContent = Utils.findRequiredViewAsType(source, R.id.tv_postil_out_content, "field 'tvPostilOutContent'", TextView.class);
    // vDivider is a plain View, so it needs no type cast, unlike the other lookups.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llPostilOutBottom = Utils.findRequiredViewAsType(source, R.id.ll_postil_out_bottom, "field 'llPostilOutBottom'", LinearLayout.class);
    target.llPostilOutRoot = Utils.findRequiredViewAsType(source, R.id.ll_postil_out_root, "field 'llPostilOutRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleOutPostilAdapter.ViewHolder target = this.target;
    // Because target is nulled on the line below, a second unbind call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPostilOutName = null;
    target.tvPostilOutSecond = null;
    target.ivPostilOutVoice = null;
    target.llPostilOutVoice = null;
    target.tvPostilOutContent = null;
    target.vDivider = null;
    target.llPostilOutBottom = null;
    target.llPostilOutRoot = null;
  }
}
