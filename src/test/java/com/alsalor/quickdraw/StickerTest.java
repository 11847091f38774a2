/*
 * Checks the text sticker flow: opening TextDialog from v_text, cancelling it, confirming it with
 * chosen colors, then hiding controls, dragging and deleting the sticker. content_frame starts
 * with one child, and each confirmed dialog adds a StickerTextView as its last child. The tests
 * also show that v_text opens no new dialog while a sticker is on the canvas, and does again once
 * it is deleted.
 */
package com.alsalor.quickdraw;

import static com.alsalor.quickdraw.App.click;
import static com.alsalor.quickdraw.App.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsalor.quickdraw.view.activity.MainActivity;
import com.alsalor.quickdraw.view.custom.StickerTextView;
import com.alsalor.quickdraw.view.dialog.TextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The text sticker: added through v_text and TextDialog, moved, hidden and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainActivity activity;
    private View screen;
    private ViewGroup contentFrame;

    @Before
    public void setUp() {
        activity = App.launch();
        screen = activity.getWindow().getDecorView();
        // Holds the canvas and the stickers; before any sticker it has one child.
        contentFrame = screen.findViewById(R.id.content_frame);
    }

    private Dialog openTextDialog() {
        click(screen, R.id.v_text);
        return ShadowDialog.getLatestDialog();
    }

    private StickerTextView addSticker(String text) {
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText(text);
        ((Spinner) dialog.findViewById(R.id.spinnerBorderColor)).setSelection(8);
        ((Spinner) dialog.findViewById(R.id.spinnerTextColor)).setSelection(9);
        ((Spinner) dialog.findViewById(R.id.spinnerShadowColor)).setSelection(3);
        // Confirming adds the sticker to content_frame, so the newest child is returned.
        dialog.findViewById(R.id.btn_positive).performClick();
        App.idle();
        return (StickerTextView) contentFrame.getChildAt(contentFrame.getChildCount() - 1);
    }

    /**
     * Layer 0 is the stroked outline text and layer 1 the filled text, in the order
     * StickerTextView adds them.
     */
    private static TextView text(StickerTextView sticker, int layer) {
        return (TextView) ((ViewGroup) sticker.getChildAt(0)).getChildAt(layer);
    }

    @Test
    public void addOneStickerWithItsTextAndColors() {
        // A cancelled dialog closes and adds nothing.
        Dialog cancelled = openTextDialog();
        assertTrue(cancelled instanceof TextDialog);
        cancelled.findViewById(R.id.btn_negative).performClick();
        App.idle();
        assertFalse(cancelled.isShowing());
        assertEquals(1, contentFrame.getChildCount());

        StickerTextView sticker = addSticker("Hello");
        assertEquals(2, contentFrame.getChildCount());
        assertEquals("Hello", text(sticker, 1).getText().toString());
        assertEquals(0xFFFF0000, text(sticker, 0).getCurrentTextColor());
        assertEquals(0xFFFFFF00, text(sticker, 1).getCurrentTextColor());
        assertEquals(0xFF0000FF, text(sticker, 0).getShadowColor());
        // The sticker wraps its text, so it leaves the rest of the frame free.
        assertTrue(sticker.getWidth() < contentFrame.getWidth());

        Dialog last = ShadowDialog.getLatestDialog();
        // With a sticker present, v_text opens no new dialog and the one used to add it stays
        // closed.
        click(screen, R.id.v_text);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertFalse(last.isShowing());
    }

    @Test
    public void moveHideShowAndDeleteSticker() {
        StickerTextView sticker = addSticker("Hi");
        View delete = sticker.getChildAt(1);
        // Hiding through the fragment removes the sticker's delete button and frame.
        activity.gunDrawFragment.setControlItemsShow(false);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        assertNull(sticker.getChildAt(0).getBackground());

        float x = sticker.getX();
        // Here raw coordinates equal the given ones: down records x 10, the move to 35 shifts the
        // sticker by 25 and the up only records 60, so the net move is 25. The down also shows the
        // controls again.
        drag(sticker, 10, 10, 60, 40);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(x + 25, sticker.getX(), 0.01);

        Dialog first = ShadowDialog.getLatestDialog();
        // Delete removes the sticker and clears the fragment's text, so v_text opens a fresh
        // dialog afterwards.
        delete.performClick();
        assertEquals(1, contentFrame.getChildCount());
        Dialog second = openTextDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }
}
