/*
 * Application subclass whose onCreate initializes Parse and registers the model ParseObject
 * subclasses. It also copies the memes URL string resource into JokesFragment.API_PATH and loads
 * the retro typeface from assets. The typeface is kept in a static field that screens read through
 * getAppTypeface.
 */
package com.ko.countclickercase;

import android.app.Application;
import android.graphics.Typeface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ko.countclickercase.fragment.JokesFragment;
import com.ko.countclickercase.model.net.BestTeam;
import com.ko.countclickercase.model.net.ImageUpload;
import com.ko.countclickercase.model.net.Note;
import com.ko.countclickercase.model.net.Server;
import com.ko.countclickercase.model.net.Team;
import com.parse.Parse;
import com.parse.ParseObject;

public class AppApplication extends Application {
    /**
     * The client used to connect with Google services.
     */
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Null until onCreate runs, so getAppTypeface returns null if called before the application is
     * created.
     */
    public static Typeface sTypeface;

    public static Typeface getAppTypeface() {
        return sTypeface;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Parse.initialize(this);
        ParseObject.registerSubclass(Note.class);
        ParseObject.registerSubclass(Server.class);
        ParseObject.registerSubclass(Team.class);
        ParseObject.registerSubclass(BestTeam.class);
        ParseObject.registerSubclass(ImageUpload.class);
        // Writes a static field on the fragment class, so every JokesFragment sees this URL once
        // the application has started.
        JokesFragment.API_PATH = getString(R.string.memes_url);
        sTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.typeface_retro));
    }

}
