package com.ko.countclickercase.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.controllers.StatusAndActionBarController;
import com.ko.countclickercase.preferences.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The 2048 game. A swipe slides every tile of the 4x4 board that way; two equal tiles that meet
 * merge into their sum, which is added to the score, and a new tile appears. The game is over when
 * no swipe can move a tile. Every 1000 points of a game count 5 of the 2048 progress (0..100) that
 * the home and profile screens show.
 */
public final class TwoThousandFragment extends BaseFragment {

    static final int SIZE = 4;
    private static final int SWIPE_MIN_DISTANCE = 50;

    final Board mBoard = new Board(new Random());
    private final TextView[] mCells = new TextView[SIZE * SIZE];
    private TextView mScoreTv;
    private float mDownX;
    private float mDownY;

    /**
     * Finds the direction of a swipe from where it went down to where it went up.
     */
    private final View.OnTouchListener swipeListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            float dy = event.getY() - mDownY;
            if (Math.max(Math.abs(dx), Math.abs(dy)) >= SWIPE_MIN_DISTANCE) {
                if (Math.abs(dx) > Math.abs(dy)) swipe(dx < 0 ? Board.LEFT : Board.RIGHT);
                else swipe(dy < 0 ? Board.UP : Board.DOWN);
            }
        }
        return true;
    };

    public static TwoThousandFragment newInstance() {
        return new TwoThousandFragment();
    }

    private void newGame() {
        mBoard.reset();
        showBoard();
    }

    private void showBoard() {
        for (int i = 0; i < mCells.length; i++) {
            int tile = mBoard.tiles[i];
            mCells[i].setText(tile == 0 ? "" : String.valueOf(tile));
            mCells[i].setBackgroundResource(tile == 0 ? R.color.two_thousand_empty : R.color.two_thousand_tile);
        }
        mScoreTv.setText(getString(R.string.two_thousand_score) + " " + mBoard.score);
    }

    private void swipe(int direction) {
        if (!mBoard.slide(direction)) return;
        mBoard.addTile();
        showBoard();

        // The progress only grows: a weaker game leaves a better one's progress in place.
        UserPrefs userPrefs = UserPrefs.getInstance(getContext());
        int progress = Math.min(100, mBoard.score / 1000 * 5);
        if (progress > userPrefs.getProgress2048(0)) userPrefs.setProgress2048(progress);

        if (!mBoard.canMove()) {
            new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom))
                    .setTitle(R.string.game_over)
                    .setMessage(mScoreTv.getText())
                    .setCancelable(false)
                    .setPositiveButton(R.string.two_thousand_new_game, (dialog, which) -> newGame())
                    .create().show();
        }
    }

    @Override
    public void onBackAction() {
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity) getContext()).getMainFragmentManager().selectHomeFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two_thousand, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusAndActionBarController.hideActionBar(getContext(), false);
        mScoreTv = view.findViewById(R.id.score_tv);
        GridLayout board = view.findViewById(R.id.board_gl);
        int cellSize = getResources().getDimensionPixelSize(R.dimen.two_thousand_cell_size);
        for (int i = 0; i < mCells.length; i++) {
            mCells[i] = new TextView(getContext());
            mCells[i].setGravity(Gravity.CENTER);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellSize;
            params.height = cellSize;
            params.setMargins(4, 4, 4, 4);
            board.addView(mCells[i], params);
        }
        board.setOnTouchListener(swipeListener);
        view.findViewById(R.id.new_game_btn).setOnClickListener(v -> newGame());
        newGame();
    }

    /**
     * The board's rules: tiles row by row (0 is empty) and the score of the game.
     */
    static final class Board {
        static final int LEFT = 0;
        static final int RIGHT = 1;
        static final int UP = 2;
        static final int DOWN = 3;

        final int[] tiles = new int[SIZE * SIZE];
        int score;
        private final Random mRandom;

        Board(Random random) {
            mRandom = random;
        }

        void reset() {
            Arrays.fill(tiles, 0);
            score = 0;
            addTile();
            addTile();
        }

        /**
         * Puts a 2, or one time in ten a 4, on a random empty cell.
         */
        void addTile() {
            List<Integer> empty = new ArrayList<>();
            for (int i = 0; i < tiles.length; i++) if (tiles[i] == 0) empty.add(i);
            if (!empty.isEmpty())
                tiles[empty.get(mRandom.nextInt(empty.size()))] = mRandom.nextInt(10) == 0 ? 4 : 2;
        }

        /**
         * Index of the k-th cell of a line, counted from the side the tiles slide to.
         */
        private static int cell(int direction, int line, int k) {
            switch (direction) {
                case LEFT:
                    return line * SIZE + k;
                case RIGHT:
                    return line * SIZE + SIZE - 1 - k;
                case UP:
                    return k * SIZE + line;
                default:
                    return (SIZE - 1 - k) * SIZE + line;
            }
        }

        /**
         * Slides every line; a tile merges at most once per slide. Returns whether a tile moved.
         */
        boolean slide(int direction) {
            boolean moved = false;
            for (int line = 0; line < SIZE; line++) {
                int[] out = new int[SIZE];
                int n = 0;
                boolean mergeable = false;
                for (int k = 0; k < SIZE; k++) {
                    int tile = tiles[cell(direction, line, k)];
                    if (tile == 0) continue;
                    if (mergeable && out[n - 1] == tile) {
                        out[n - 1] = 2 * tile;
                        score += 2 * tile;
                        mergeable = false;
                    } else {
                        out[n++] = tile;
                        mergeable = true;
                    }
                }
                for (int k = 0; k < SIZE; k++) {
                    int i = cell(direction, line, k);
                    if (tiles[i] != out[k]) moved = true;
                    tiles[i] = out[k];
                }
            }
            return moved;
        }

        /**
         * A move is left while a cell is empty or two neighbours are equal.
         */
        boolean canMove() {
            for (int i = 0; i < tiles.length; i++) {
                if (tiles[i] == 0) return true;
                if (i % SIZE < SIZE - 1 && tiles[i] == tiles[i + 1]) return true;
                if (i + SIZE < tiles.length && tiles[i] == tiles[i + SIZE]) return true;
            }
            return false;
        }
    }
}
