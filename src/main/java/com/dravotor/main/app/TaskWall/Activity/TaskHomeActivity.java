/*
 * Shows the task wall screen. It applies the stored theme, binds its views through ButterKnife,
 * moves the user image along a timed path, and then starts a bounce animation. The path is a chain
 * of Runnables posted to one Handler at 3-second steps, each starting 3-second X and Y moves
 * toward fixed offsets. onDestroy clears all pending steps. The toolbar back button only calls
 * onBackPressed.
 */
package com.dravotor.main.app.TaskWall.Activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.SharedPreference;

public class TaskHomeActivity extends AppCompatActivity {

    //butterknife
    @BindView(R.id.toolbarBackBtn)
    ImageView toolbarBackBtn;
    @BindView(R.id.userIV)
    ImageView userIV;
    @BindView(R.id.toolbartitleTV)
    TextView toolbartitleTV;

    /**
     * One shared Handler holds every delayed step, so onDestroy can cancel them all with one call.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set theme dynamic
        SetThemeDynamic.setThemeDynamic(TaskHomeActivity.this, SharedPreference.getInstance().getString("app_theme"));

        setContentView(R.layout.activity_task_home);

        //binding butterknife
        ButterKnife.bind(this);


        initViews();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending Runnable and message on this Handler, so none of the
        // 3 to 20 second steps can touch the view after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //butterknife
    @OnClick(R.id.toolbarBackBtn)
    public void OnClickToolbarBackBtn()
    {
        onBackPressed();
    }

    private void initViews()
    {
        //set title
        toolbartitleTV.setText("Task Wall");

        // Both calls act on the view's single ViewPropertyAnimator, so X and Y move together over
        // 3 s. The values are absolute translations: here the image moves from (0, 0) to (-150,
        // -150).
        userIV.animate().translationX(-150).setDuration(3000);
        userIV.animate().translationY(-150).setDuration(3000);


        // Each delay equals the time the previous 3-second move ends, so the moves run back to
        // back. At 3 s the image heads to (0, -300), at 6 s to (150, -250), and so on through 18
        // s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userIV.animate().translationX(0).setDuration(3000);
                userIV.animate().translationY(-300).setDuration(3000);
            }
        },3000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userIV.animate().translationX(150).setDuration(3000);
                userIV.animate().translationY(-250).setDuration(3000);
            }
        },6000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userIV.animate().translationX(0).setDuration(3000);
                userIV.animate().translationY(-150).setDuration(3000);
            }
        },9000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userIV.animate().translationX(-150).setDuration(3000);
                userIV.animate().translationY(-300).setDuration(3000);
            }
        },12000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userIV.animate().translationX(0).setDuration(3000);
                userIV.animate().translationY(-450).setDuration(3000);
            }
        },15000);

        // This move starts at 18 s, but the bounce below starts at 20 s, two seconds before this
        // move would end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                userIV.animate().translationX(200).setDuration(3000);
                userIV.animate().translationY(-400).setDuration(3000);
            }
        },18000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts a view Animation from the bouncing_anim resource. It is separate from the
                // property translations, which stay applied.
                userIV.startAnimation(AnimationUtils.loadAnimation(TaskHomeActivity.this,R.anim.bouncing_anim));
            }
        },20000);
    }

    private void doUpBounceAnimation(final View targetView) {
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                return getPowOut(x, 2);
            }
        };
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationY", 0, 25, 0);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(200);
        animator.setDuration(800);
        animator.setRepeatCount(5);
        animator.start();
    }

    private float getPowOut(float x, double y) {
        return (float) (1 - Math.pow(1 - x, y));
    }


    private void doDownBounceAnimation(final View targetView) {
        Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                return getPowIn(x, 2);
            }
        };
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationY", 0, 25, 0);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(200);
        animator.setDuration(800);
        animator.setRepeatCount(5);
        animator.start();
    }

    private float getPowIn(float x, double y) {
        return (float) Math.pow(x, y);
    }
}
