/*
 * Connects ProfileImageOpenActivity to its layout. The constructor finds both required views in
 * the source view (the window's decor view by default), stores them in the activity's fields and
 * routes back-button clicks to OnClickToolBarBackBtn; unbind reverses this.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravotor.main.app.R;

public class ProfileImageOpenActivity_ViewBinding implements Unbinder {
  private ProfileImageOpenActivity target;

  private View toolbarBackBtnView;

  public ProfileImageOpenActivity_ViewBinding(ProfileImageOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileImageOpenActivity_ViewBinding(final ProfileImageOpenActivity target,
      View source) {
    this.target = target;

    View view;
    target.imageFile = Utils.findRequiredViewAsType(source, R.id.imageFile, "field 'imageFile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn' and method 'OnClickToolBarBackBtn'");
    target.toolbarBackBtn = Utils.castView(view, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
    toolbarBackBtnView = view;
    // The debouncing listener ignores clicks arriving right after an accepted one, so a quick
    // double tap calls OnClickToolBarBackBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickToolBarBackBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileImageOpenActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageFile = null;
    target.toolbarBackBtn = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    toolbarBackBtnView.setOnClickListener(null);
    toolbarBackBtnView = null;
  }
}
