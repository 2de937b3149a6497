/*
 * Hosts one map fragment in the lite layout, picking a tutorial variant when the launching intent
 * sets the "how_to" flag. The chosen fragment is also wrapped in an AroundMeActivityCommons, which
 * is handed every activity result after the base class has seen it. The root view comes from the
 * layout's main view, and the blurred-screen image is taken from the whole window decor.
 */
package com.sellalin.jmsenduserapp.aroundme.view.lite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.view.commons.AroundMeActivityCommons;
import com.sellalin.jmsenduserapp.aroundme.view.commons.AroundMeCentrableFragment;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.lite.view.JMSLiteActivity;
import com.sellalin.jmsenduserapp.tutorial.view.TutorialAroundMeFragment;

public class LiteAroundMeActivity extends JMSActivity implements JMSLiteActivity {

    private AroundMeActivityCommons aroundMeActivityCommons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lite_activity2);

        // A missing extra defaults to false, so a plain launch always gets the regular
        // LiteAroundMeFragment.
        boolean arriveFromTutorial = getIntent().getBooleanExtra("how_to", false);
        AroundMeCentrableFragment aroundMeFragment;
        if (arriveFromTutorial) {
            aroundMeFragment = new TutorialAroundMeFragment();
        } else {
            aroundMeFragment = new LiteAroundMeFragment();
        }
        aroundMeActivityCommons = new AroundMeActivityCommons(aroundMeFragment);

        // The cast assumes both fragment choices are also JMSGenericFragment subclasses, since the
        // centrable type alone is not enough for pushFragment.
        pushFragment((JMSGenericFragment) aroundMeFragment, R.id.frame_container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The commons object is built in onCreate, so it exists whenever a result comes back to
        // this activity.
        aroundMeActivityCommons.onActivityResult(requestCode, data);
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.main);
    }

    @Override
    protected View getViewForBlurredScreenImage() {
        return getWindow().getDecorView();
    }
}
