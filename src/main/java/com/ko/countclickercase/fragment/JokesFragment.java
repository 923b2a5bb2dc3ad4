/*
 * Shows a list of meme pictures and lets the user add entries to a Parse class through a floating
 * menu. setData builds eleven entries by joining a base address with names from a fixed table. The
 * menu either uploads a bundled drawable as a Parse file plus entry (addImage) or opens MemeDialog
 * with this fragment, and addImageLink saves a link-only entry. Both uploads show the progress
 * view while saving in the background and hide it in the callback. A notice dialog appears on
 * entry when the device reports no connection.
 */
package com.ko.countclickercase.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;
import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.adapters.JokesAdapter;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.dialogs.MemeDialog;
import com.ko.countclickercase.model.JokeEntity;
import com.ko.countclickercase.model.net.ImageUpload;
import com.ko.countclickercase.utils.CommonUtils;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class JokesFragment extends BaseFragment {
    /**
     * Base of every list item's image address; each entry appends one name from mImgNames to it.
     */
    public static String API_PATH = "http://res.cloudinary.com/example-account/";
    private ListView mMemesListView;
    private View progress;
    private final String[] mImgNames = {
            "Never_trust_a_fart", "Girl_gamer",
            "Defuse_kit", "selfie_terrorist", "Never_asked",
            "Easy", "Unlucky_knife", "True_story",
            "Pick_up_master", "Too_much_cs", "Dat_chicken",
            "Like_a_boss", "Native_russian", "Knife_story"
    };

    private FloatingActionMenu fab;
    /**
     * Column names written into each ImageUpload entry by addImage and addImageLink.
     */
    public static final String IMAGE_NAME = "ImageName";
    public static final String IMAGE_FILE = "ImageFile";
    public static final String USER_NAME = "userName";
    public static final String LINK_URL = "linkUrl";

    private final View.OnClickListener addLinkListener = v -> {
        // toggle flips the menu's open state; the item was tapped in the open menu, so this closes
        // it with animation before the dialog shows.
        fab.toggle(true);
        new MemeDialog(getContext(), this).show();
    };

    /**
     * Passes no user name, so addImage leaves the USER_NAME column out.
     */
    private final View.OnClickListener addImageListener = v -> addImage(null);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        init(view);
        setData();
    }

    private void init(View view) {
        StatusAndActionBarController.hideActionBar(getContext(), false);

        // Runs before the views are looked up; it only builds a dialog and needs no view.
        showTutorialDialog();

        initViews(view);

        fab = (FloatingActionMenu) view.findViewById(R.id.menuFab);
        view.findViewById(R.id.uploadPhoto).setOnClickListener(addImageListener);
        view.findViewById(R.id.addLink).setOnClickListener(addLinkListener);
    }

    private void initViews(View view) {
        progress = view.findViewById(R.id.progress);
        mMemesListView = (ListView) view.findViewById(R.id.memes_lv);
    }

    public static JokesFragment newInstance() {
        return new JokesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jokes, container, false);
    }

    private void setData() {
        // The capacity of 11 matches the entries added below; the position given to each
        // JokeEntity equals its index in mImgNames.
        final List<JokeEntity> jokeEntityList = new ArrayList<>(11);

        jokeEntityList.add(new JokeEntity(0, API_PATH + mImgNames[0]));
        jokeEntityList.add(new JokeEntity(1, API_PATH + mImgNames[1]));
        jokeEntityList.add(new JokeEntity(2, API_PATH + mImgNames[2]));
        jokeEntityList.add(new JokeEntity(3, API_PATH + mImgNames[3]));
        jokeEntityList.add(new JokeEntity(4, API_PATH + mImgNames[4]));
        jokeEntityList.add(new JokeEntity(5, API_PATH + mImgNames[5]));
        jokeEntityList.add(new JokeEntity(6, API_PATH + mImgNames[6]));
        jokeEntityList.add(new JokeEntity(7, API_PATH + mImgNames[7]));
        jokeEntityList.add(new JokeEntity(8, API_PATH + mImgNames[8]));
        jokeEntityList.add(new JokeEntity(9, API_PATH + mImgNames[9]));
        jokeEntityList.add(new JokeEntity(10, API_PATH + mImgNames[10]));

        mMemesListView.setAdapter(new JokesAdapter(getContext(), jokeEntityList));
    }

    private void showTutorialDialog() {
        // The notice shows only when there is no connection; its OK button has no listener and
        // just dismisses it.
        if (!CommonUtils.isHasInternetConnection(getContext())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                    R.style.AlertDialogCustom));

            builder.setPositiveButton(R.string.ok, null);

            builder
                    .setMessage(getString(R.string.this_funny_memes_are))
                    .create()
                    .show();
        }
    }

    /**
     * Always uploads the bundled winter_two drawable under a fixed file name. The progress view is
     * hidden on every outcome: file failure, entry failure or success. Once the screen is left, the
     * upload goes on without progress or toast.
     */
    public void addImage(String userName) {
        progress.setVisibility(View.VISIBLE);

        // Locate the image in drawable
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.winter_two);
        // Convert it to byte
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compress image to PNG
        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // PNG is lossless, so the quality value of 100 has no effect on these bytes.
        final byte[] image = stream.toByteArray();

        // Create the ParseFile
        final ParseFile file = new ParseFile("androidbegin2.png", image);
        // Upload the image into Parse Cloud
        file.saveInBackground((SaveCallback) e -> {
            // The entry is created only after the file save succeeds, because LINK_URL needs the
            // URL of the stored file.
            if (e == null) {
                // Create new entry in Parse
                final ParseObject imgupload = new ImageUpload();

                // Fill the entry
                imgupload.put(IMAGE_NAME, "AndroidBegin Logo");
                // Create column of file type
                imgupload.put(IMAGE_FILE, file);
                // Create column for linkUrl and add it
                imgupload.put(LINK_URL, file.getUrl());
                // put rejects null, so an upload without a user name leaves the column out.
                if (userName != null) imgupload.put(USER_NAME, userName);

                // Save the entry
                imgupload.saveInBackground(e1 -> {
                    // The callback can arrive after the screen is gone; without this check the
                    // view and getString calls would run on a detached fragment.
                    if (!isAdded()) return;
                    if (e1 == null) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getString(R.string.image_uploaded), Toast.LENGTH_SHORT).show();
                    } else {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(getContext(), getString(R.string.cant_upload_image), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (isAdded()) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.cant_upload_image), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // System.gc only asks the VM to collect; it does not force memory to be freed.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onBackAction() {
        // Removes this screen before the host switches to home, so back never returns here.
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity) getContext()).getMainFragmentManager().selectHomeFrag();
    }

    /**
     * Creates a link-only entry with no IMAGE_FILE column and a fixed user name. Progress is
     * hidden on both success and failure, unless the screen was left meanwhile.
     */
    public void addImageLink(String linkUrl, String name) {
        progress.setVisibility(View.VISIBLE);

        // Create new entry in Parse
        final ParseObject imgupload = new ImageUpload();

        // name and linkUrl must be non-null, since put rejects null.
        imgupload.put(IMAGE_NAME, name);
        // Create column for linkUrl and add it
        imgupload.put(LINK_URL, linkUrl);
        imgupload.put(USER_NAME, "James Franco");

        // Save the entry
        imgupload.saveInBackground(e -> {
            if (!isAdded()) return;
            if (e == null) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.image_uploaded), Toast.LENGTH_SHORT).show();
            } else {
                progress.setVisibility(View.GONE);
                Toast.makeText(getContext(), getString(R.string.cant_upload_image), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
