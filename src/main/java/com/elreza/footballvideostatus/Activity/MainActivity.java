/*
 * Launch screen that starts crash reporting, loads settings and preloads Facebook and Google ads,
 * then waits for the "users" node in Firebase Realtime Database. Each snapshot is mapped to Token,
 * and its token is copied into UtilsFile for later API requests. Only then does navigation begin:
 * at once if every listed permission is held, otherwise after the permission dialog returns.
 * HomeActivity opens 500 ms later and this screen finishes.
 */
package com.elreza.footballvideostatus.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.SettingValue;
import com.elreza.footballvideostatus.Utils.Token;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {

    Context con;
    private FirebaseDatabase mFirebaseInstance;

    private DatabaseReference mFirebaseDatabase;
    private ValueEventListener userListener;

    SettingValue settingValue;
    private String[] permission;
    /**
     * Request code matched in onRequestPermissionsResult so that only this request triggers
     * navigation.
     */
    private final static int PERMISSION_CODE = 111;

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        con = this;


        mFirebaseInstance = FirebaseDatabase.getInstance();

        mFirebaseDatabase = mFirebaseInstance.getReference("users");

        Fabric.with(con, new Crashlytics());

        settingValue = SettingValue.getInstance(con);
        settingValue.loadSettingValue();

        UtilsFile.loadFacebookAdvertisment(con);
        UtilsFile.loadGoogleAdvertisment(con);

        // checkPermission walks this array in order and stops at the first entry that is not
        // granted.
        permission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.GET_TASKS
        };

        addUserChangeListener();
    }

    /**
     * User data change listener
     */
    private void addUserChangeListener() {
        // User data change listener
        userListener = mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
            // This listener fires again whenever "users" changes while this screen lives, and each
            // time it overwrites the token; onDestroy removes it.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Token token = dataSnapshot.getValue(Token.class);
                UtilsFile.token = token.token;

                // Home is reached only after a token arrives, because this check runs inside the
                // data callback.
                if (checkPermission()){
                    startHomeActivity();
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, permission, PERMISSION_CODE);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });
    }


    /**
     * Returns false at the first permission not granted; an empty array would return true.
     */
    private boolean checkPermission(){

        for(String p : permission){
            int result = ContextCompat.checkSelfPermission(con, p);
            if (result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Navigation goes ahead for this request code whatever grantResults holds, so denied
        // permissions still lead to HomeActivity.
        if(requestCode == PERMISSION_CODE){
            startHomeActivity();
        }
    }


    private void startHomeActivity(){
        // The Handler is created on the calling thread, and the 500 ms delay keeps this screen
        // visible briefly before HomeActivity replaces it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(i);
                // close this activity
                finish();

            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops later changes to "users" from calling back into a destroyed
        // activity.
        mFirebaseDatabase.removeEventListener(userListener);
        super.onDestroy();
    }

    /**
     * Left empty so back cannot leave the launch screen while it waits for the token.
     */
    @Override
    public void onBackPressed() {

    }
}
