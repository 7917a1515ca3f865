/*
 * Shows the activity_main layout as a splash screen, then a background thread waits two seconds,
 * opens SignInActivity and finishes this activity so Back does not return to it.
 */
package com.mivenia.sakhipurgraduatessociety;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivenia.sakhipurgraduatessociety.ui.activity.SignInActivity;

public class MainActivity extends AppCompatActivity {

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        intent = new Intent(MainActivity.this, SignInActivity.class);

        Thread thread = new Thread(){
            public void run(){

                try{
                    sleep(2000);
                } catch(InterruptedException e){
                    e.printStackTrace();
                }finally {
                    // Sits in finally so sign-in still opens when the sleep is interrupted.
                    startActivity(intent);
                    finish();
                }
            }
        };
        thread.start();

    }
}
