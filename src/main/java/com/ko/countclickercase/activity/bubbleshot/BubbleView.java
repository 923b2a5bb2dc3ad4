package com.ko.countclickercase.activity.bubbleshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * Board of the bubble shooter, in cell units: COLS columns, ROWS rows hanging from the top and the
 * shooter below them. A tap above the shooter fires the loaded bubble at that point; it bounces
 * off the side walls and sticks under the top or next to the first bubble it meets. Three or more
 * touching bubbles of its colour pop, and bubbles no longer hanging from the top fall with them.
 * A cleared board wins; a bubble left in the bottom row loses.
 */
final class BubbleView extends View {

    static final int COLS = 8;
    static final int ROWS = 12;
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.MAGENTA, Color.CYAN};
    private static final float STEP = 0.25f;
    private static final int STEPS_PER_FRAME = 3;
    private static final long FRAME_MS = 16;

    /** 0 is an empty cell, otherwise a colour index plus one. */
    final int[][] grid = new int[ROWS][COLS];
    /** The loaded (or flying) bubble, as a colour index plus one. */
    int colour;
    private float x, y, dx, dy;
    private boolean flying;
    private boolean over;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable fly = this::fly;

    /** Level 1..10 hangs 2..7 rows of 3..6 colours. */
    BubbleView(Context context, int level) {
        super(context);
        setBackgroundColor(Color.BLACK);
        int colours = Math.min(COLOURS.length, 3 + (level - 1) / 3);
        for (int r = 0; r < 2 + level / 2; r++) {
            for (int c = 0; c < COLS; c++) {
                grid[r][c] = 1 + random.nextInt(colours);
            }
        }
        load();
    }

    private float unit() {
        return Math.min(getWidth() / (float) COLS, getHeight() / (ROWS + 1f));
    }

    /** Puts a bubble of a colour still on the board into the shooter. */
    private void load() {
        List<Integer> left = new ArrayList<>();
        for (int[] row : grid) {
            for (int cell : row) {
                if (cell != 0) {
                    left.add(cell);
                }
            }
        }
        colour = left.isEmpty() ? 0 : left.get(random.nextInt(left.size()));
        x = COLS / 2f;
        y = ROWS + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float unit = unit();
        if (event.getAction() == MotionEvent.ACTION_DOWN && !flying && !over && unit > 0) {
            float ax = event.getX() / unit - x;
            float ay = event.getY() / unit - y;
            float length = (float) Math.hypot(ax, ay);
            if (ay < 0) {
                dx = ax / length;
                dy = ay / length;
                flying = true;
                post(fly);
            }
        }
        return true;
    }

    private void fly() {
        for (int i = 0; i < STEPS_PER_FRAME && flying; i++) {
            float nx = x + dx * STEP;
            if (nx < 0.5f || nx > COLS - 0.5f) {
                dx = -dx;
                nx = x + dx * STEP;
            }
            float ny = y + dy * STEP;
            if (ny < 0 || ny < ROWS && grid[(int) ny][(int) nx] != 0) {
                flying = false;
                land((int) y, (int) x);
            } else {
                x = nx;
                y = ny;
            }
        }
        if (flying) {
            postDelayed(fly, FRAME_MS);
        }
        invalidate();
    }

    private void land(int row, int col) {
        grid[row][col] = colour;
        List<int[]> group = connected(new int[][]{{row, col}}, colour);
        if (group.size() >= 3) {
            for (int[] cell : group) {
                grid[cell[0]][cell[1]] = 0;
            }
            dropLoose();
        }
        load();
        boolean bottomReached = false;
        for (int cell : grid[ROWS - 1]) {
            bottomReached |= cell != 0;
        }
        if (colour == 0 || bottomReached) {
            over = true;
            ((BubbleShootActivity) getContext()).showResult(colour == 0);
        }
    }

    /** Clears every bubble that no chain of bubbles links to the top row. */
    private void dropLoose() {
        List<int[]> top = new ArrayList<>();
        for (int c = 0; c < COLS; c++) {
            if (grid[0][c] != 0) {
                top.add(new int[]{0, c});
            }
        }
        boolean[][] held = new boolean[ROWS][COLS];
        for (int[] cell : connected(top.toArray(new int[0][]), 0)) {
            held[cell[0]][cell[1]] = true;
        }
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                if (!held[r][c]) {
                    grid[r][c] = 0;
                }
            }
        }
    }

    /** Cells reached from the starts through side-by-side bubbles of one colour, or of any if 0. */
    private List<int[]> connected(int[][] starts, int only) {
        boolean[][] seen = new boolean[ROWS][COLS];
        Deque<int[]> todo = new ArrayDeque<>();
        List<int[]> found = new ArrayList<>();
        for (int[] start : starts) {
            seen[start[0]][start[1]] = true;
            todo.add(start);
        }
        while (!todo.isEmpty()) {
            int[] cell = todo.poll();
            found.add(cell);
            int[][] around = {{cell[0] - 1, cell[1]}, {cell[0] + 1, cell[1]}, {cell[0], cell[1] - 1}, {cell[0], cell[1] + 1}};
            for (int[] next : around) {
                int r = next[0], c = next[1];
                if (r >= 0 && r < ROWS && c >= 0 && c < COLS && !seen[r][c] && grid[r][c] != 0
                        && (only == 0 || grid[r][c] == only)) {
                    seen[r][c] = true;
                    todo.add(next);
                }
            }
        }
        return found;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float unit = unit();
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, ROWS * unit, COLS * unit, ROWS * unit, paint);
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                if (grid[r][c] != 0) {
                    paint.setColor(COLOURS[grid[r][c] - 1]);
                    canvas.drawCircle((c + 0.5f) * unit, (r + 0.5f) * unit, unit / 2, paint);
                }
            }
        }
        if (colour != 0) {
            paint.setColor(COLOURS[colour - 1]);
            canvas.drawCircle(x * unit, y * unit, unit / 2, paint);
        }
    }
}
