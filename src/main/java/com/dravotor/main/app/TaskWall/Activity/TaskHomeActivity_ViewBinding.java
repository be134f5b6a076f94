/*
 * Connects TaskHomeActivity's ButterKnife fields and back-button handler to its views. The
 * constructors find each required view in the source view, which defaults to the window's decor
 * view, and store it in the activity. unbind clears those fields and the click listener. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.dravotor.main.app.TaskWall.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravotor.main.app.R;

public class TaskHomeActivity_ViewBinding implements Unbinder {
  private TaskHomeActivity target;

  private View toolbarBackBtnView;

  @UiThread
  public TaskHomeActivity_ViewBinding(TaskHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskHomeActivity_ViewBinding(final TaskHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The message string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.toolbarBackBtn, "field 'toolbarBackBtn' and method 'OnClickToolbarBackBtn'");
    target.toolbarBackBtn = Utils.castView(view, R.id.toolbarBackBtn, "field 'toolbarBackBtn'", ImageView.class);
    // Kept so that unbind can remove the click listener after the target's fields are cleared.
    toolbarBackBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // then forwards the click to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickToolbarBackBtn();
      }
    });
    target.userIV = Utils.findRequiredViewAsType(source, R.id.userIV, "field 'userIV'", ImageView.class);
    target.toolbartitleTV = Utils.findRequiredViewAsType(source, R.id.toolbartitleTV, "field 'toolbartitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackBtn = null;
    target.userIV = null;
    target.toolbartitleTV = null;

    toolbarBackBtnView.setOnClickListener(null);
    toolbarBackBtnView = null;
  }
}
