// Stand-in for AndEngine's Text: sized by measuring its lines with the font, word-wrapped when
// its options say so. The character limit is not enforced. Not drawn.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class Text extends RectangularShape {
    private final Font mFont;
    private final TextOptions mTextOptions;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), null, pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pCharactersMaximum, null, pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        mTextOptions = pTextOptions;
        setText(pText);
        setScaleCenter(getWidth() / 2, getHeight() / 2);
    }

    public void setText(final CharSequence pText) {
        final List<String> lines = new ArrayList<>();
        for (final String line : pText.toString().split("\n", -1)) {
            if (mTextOptions == null || mTextOptions.mAutoWrap != AutoWrap.WORDS) {
                lines.add(line);
                continue;
            }
            String current = "";
            for (final String word : line.split(" ")) {
                final String candidate = current.isEmpty() ? word : current + " " + word;
                if (!current.isEmpty() && mFont.measureText(candidate) > mTextOptions.mAutoWrapWidth) {
                    lines.add(current);
                    current = word;
                } else {
                    current = candidate;
                }
            }
            lines.add(current);
        }
        float width = 0;
        for (final String line : lines) {
            width = Math.max(width, mFont.measureText(line));
        }
        setSize(width, lines.size() * mFont.getLineHeight());
    }
}
