/*
 * Steps the user through a short intro of three images, one per tap on the text view. On the last
 * image the text changes to a start prompt. The next tap stores the "first_post" flag as true and
 * closes the screen.
 */
package com.dravotor.main.app.Feeds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravotor.main.app.Common.SetThemeDynamic;
import com.dravotor.main.app.R;
import com.dravotor.main.app.Utils.Helper;
import com.dravotor.main.app.Utils.SharedPreference;

public class IBTPostIntro extends AppCompatActivity {
    ImageView iv;
    TextView tv;
    Context context;
    BottomSheetDialog dialog;
    /**
     * The three slides in display order. The counter i indexes both this array and btnbg, so slide
     * i gets button background i.
     */
    int bg[] = {R.mipmap.share_mcq, R.mipmap.share_info, R.mipmap.upload_videos};
    int btnbg[] = {R.drawable.post_query_btn_bg, R.drawable.post_query_btn_bg, R.drawable.post_query_btn_bg,
            R.drawable.post_query_btn_bg, R.drawable.post_query_btn_filled_bg};
    /**
     * Index of the slide currently shown. It starts at 0, so the first tap moves to slide 1.
     */
    int i =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetThemeDynamic.setThemeDynamic(this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.ibt_fragment_post_query_info);
        Helper.enableScreenShot(this);

        iv = findViewById(R.id.ibt_post_query_info_iv);
        tv = (TextView) findViewById(R.id.ibt_post_query_info_tv);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.bs_post_a_query_LL) {
                    Helper.GoToPostActivity(IBTPostIntro.this,null,"post_frag");
                } else if (id == R.id.bs_share_mcq_LL) {
                    Helper.GoToPostActivity(IBTPostIntro.this,null,"post_frag",1);
                } else if (id == R.id.bs_share_info_LL) {
                    Helper.GoToPostActivity(IBTPostIntro.this,null,"post_frag");
                } else if (id == R.id.bs_share_exam_exp_LL) {
                    Helper.GoToPostActivity(IBTPostIntro.this,null,"post_frag");
                } else if (id == R.id.bs_upload_videos_LL) {
                    Helper.GoToPostActivity(IBTPostIntro.this,null,"post_frag",2);
                }
                dialog.dismiss();
                finish();
            }
        };
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: tap 1 shows slide 1. Tap 2 shows slide 2, which equals bg.length - 1, so
                // the pink start text appears. Tap 3 makes i 3, which fails i < 3, so the flag is
                // saved and the activity finishes.
                i++;
                if(i<3){
                    iv.setImageResource(bg[i]);
                    tv.setBackground(getResources().getDrawable(btnbg[i]));
                    if(i==bg.length-1){
                        tv.setTextColor(getResources().getColor(R.color.pink));
                        tv.setText("Start Posting");
                    }
                }else {
                    SharedPreference.getInstance().putBoolean("first_post",true);
                    finish();
                }

            }
        });
    }
}
