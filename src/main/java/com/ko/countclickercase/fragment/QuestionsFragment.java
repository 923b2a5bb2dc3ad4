/*
 * Shows a list of Note records fetched from the Parse class named by ENTITY_NAME, copying each
 * record into a Note column by column and listing them through NotesAdapter. onCreateView sets up
 * the list and starts the fetch, which runs only when CommonUtils reports a connection.
 * onBackAction returns to the pro quiz or the plain quiz, depending on the flag given to
 * newInstance.
 */
package com.ko.countclickercase.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.adapters.NotesAdapter;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.model.net.Note;
import com.ko.countclickercase.utils.CommonUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class QuestionsFragment extends BaseFragment {

    private NotesAdapter adapter;
    private ListView notesLv;

    /**
     * The column names read in getBoardData, as stored on the server.
     */
    private final String MY_OBJECT_ID_NAME = "myObjectId";
    private final String AUTHOR_ID = "authorId";
    private final String ANSWER = "answer";
    private final String QUESTION = "question";
    private final String AUTHOR_NAME = "authorName";

    private List<Note> notesList = new ArrayList<>();

    public static final String ENTITY_NAME = "Note";
    /**
     * Set only through newInstance or setFromProQuiz, and it picks the screen onBackAction returns
     * to.
     */
    private boolean isFromProQuiz = false;

    public static QuestionsFragment newInstance(boolean fromProQuiz) {
        QuestionsFragment fragment = new QuestionsFragment();
        fragment.setFromProQuiz(fromProQuiz);
        return fragment;
    }

    public void setFromProQuiz(boolean fromProQuiz) {
        isFromProQuiz = fromProQuiz;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_questions, container, false);
        StatusAndActionBarController.setPrimaryStatusBar(getContext());

        notesLv = (ListView) rootView.findViewById(R.id.list_view);

        // The adapter wraps notesList itself, which getBoardData clears and refills.
        adapter = new NotesAdapter(getContext(), notesList);

        notesLv = (ListView) rootView.findViewById(R.id.list_view);
        notesLv.setAdapter(adapter);



        rootView.findViewById(R.id.save_btn).setOnClickListener((view) -> {
        });

        getBoardData();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideOnlyActionBar(getContext());
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Clears the list before each query so a second call does not add the same notes twice.
     * Without a connection it shows a dialog and leaves the list as it was.
     */
    private void getBoardData() {
        if (CommonUtils.isHasInternetConnection(getContext())) {
            notesList.clear();
            ParseQuery<ParseObject> query = ParseQuery.getQuery(ENTITY_NAME);
            query.findInBackground((list, e) -> {
                // The result can arrive after the fragment has been removed, when getContext would
                // return null, so the result is dropped in that case.
                if (!isAdded()) return;
                if (e == null) {
                    for (ParseObject obj : list) {
                        Note note = new Note();

                        note.setMyObjectId(obj.getString(MY_OBJECT_ID_NAME));
                        note.setAuthorId(obj.getString(AUTHOR_ID));
                        note.setAnswer(obj.getString(ANSWER));
                        note.setQuestion(obj.getString(QUESTION));
                        note.setAuthorName(obj.getString(AUTHOR_NAME));
                        note.setMyUpdatedAt(obj.getCreatedAt());
                        notesList.add(note);
                    }
                    // A fresh adapter over the filled list makes the ListView show the new rows.
                    notesLv.setAdapter(new NotesAdapter(getContext(), notesList));
                } else {
                    // Any query error shows the same internet_error toast and leaves the list
                    // empty.
                    Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_LONG).show();

                }
            });
        } else {
            CommonUtils.showNoInternetDialog(getContext());
        }


    }

    @Override
    public void onBackAction() {
        // The fragment is removed first, then the quiz screen matching isFromProQuiz is selected.
        getFragmentManager().beginTransaction().remove(this).commit();
        if (isFromProQuiz)
            ((MainActivity) getContext()).getMainFragmentManager().selectQuizProFrag();
        else
            ((MainActivity) getContext()).getMainFragmentManager().selectQuizFrag();
    }
}
