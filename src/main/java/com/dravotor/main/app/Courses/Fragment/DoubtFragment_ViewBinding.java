/*
 * Binds DoubtFragment's views and click handlers. The constructor looks up each required view in
 * the inflated layout, stores it in the fragment's field, and routes clicks on the send and back
 * icons to the fragment's methods. unbind reverses this by nulling those fields and click
 * listeners, and it may run only once.
 */
package com.dravotor.main.app.Courses.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravotor.main.app.R;

public class DoubtFragment_ViewBinding implements Unbinder {
  private DoubtFragment target;

  /**
   * The clickable views are kept so unbind can clear their listeners after the fragment fields are
   * nulled.
   */
  private View ivSendView;
  private View backIVView;

  public DoubtFragment_ViewBinding(final DoubtFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.chatRV = Utils.findRequiredViewAsType(source, R.id.chatRV, "field 'chatRV'", RecyclerView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'editTextMessage'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSendBtn' and method 'OnClickSendMessageBtn'");
    target.ivSendBtn = Utils.castView(view, R.id.iv_send, "field 'ivSendBtn'", ImageView.class);
    ivSendView = view;
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a quick double tap on send yields a single message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickSendMessageBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.backIV, "field 'backIV' and method 'onClickBackIV'");
    target.backIV = Utils.castView(view, R.id.backIV, "field 'backIV'", ImageView.class);
    backIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackIV();
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    DoubtFragment target = this.target;
    // A second call to unbind fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRV = null;
    target.editTextMessage = null;
    target.ivSendBtn = null;
    target.backIV = null;
    target.toolbar_title = null;

    ivSendView.setOnClickListener(null);
    ivSendView = null;
    backIVView.setOnClickListener(null);
    backIVView = null;
  }
}
