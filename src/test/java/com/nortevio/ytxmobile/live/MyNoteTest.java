/*
 * Opens room 101's video page and waits until its note button brings up a ScripDialog. It sends an
 * empty note and then a real one, and follows the dialog's more-notes link into MyNoteActivity,
 * which is opened from the recorded intent because Robolectric only records started activities.
 * The listed note is finally sent through Java serialization to show that it survives with its
 * teacher.
 */
package com.nortevio.ytxmobile.live;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nortevio.data.MyNote;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.adapter.MyNoteAdapter;
import com.nortevio.ytxmobile.live.dialog.ScripDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A note to the room's teacher, from the video page: an empty one is refused by the dialog's own check; one with
 * text is sent and then listed in MyNoteActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNoteTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    /**
     * Joins each note's content with a newline, walking the adapter's data count rather than its
     * item count.
     */
    static String notes(MyNoteActivity activity) {
        SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.list);
        MyNoteAdapter adapter = (MyNoteAdapter) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getDataCount(); i++) {
            MyNote note = adapter.getItem(i);
            out.append(note.content).append('\n');
        }
        return out.toString();
    }

    @Test
    public void anEmptyNoteIsRefusedAndASentNoteIsListed() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        final FullLiveActivity activity = LiveTestSupport.open(FullLiveActivity.class,
                FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), FullLiveActivityTest.room101()));
        LiveTestSupport.await("the video page", () -> FullLiveActivityTest.current(activity) instanceof FullLiveFragment);
        final View page = FullLiveActivityTest.current(activity).getView();
        // the teacher comes from the room's roomers; until then the button only says a note can't be sent yet
        LiveTestSupport.await("the note dialog", () -> {
            // Clicking inside the condition repeats the tap on every poll, so the wait ends on the
            // first tap made after the teacher is known.
            page.findViewById(R.id.tv_live_intro_scrip).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof ScripDialog && dialog.isShowing();
        });
        ScripDialog dialog = (ScripDialog) ShadowDialog.getLatestDialog();
        EditText question = (EditText) dialog.findViewById(R.id.et_question);

        question.setText("");
        dialog.findViewById(R.id.tv_send_note).performClick();
        // Checked without waiting: the refusal comes from the click itself, with no answer to wait
        // for.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        question.setText("老师，白银还能追吗？");
        dialog.findViewById(R.id.tv_send_note).performClick();
        // A sent note needs the server's answer, so this toast is awaited rather than read at
        // once.
        LiveTestSupport.await("the sent note", () -> "纸条发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // The note list is reached from a fresh dialog, since clicking the button again shows a
        // new ScripDialog.
        page.findViewById(R.id.tv_live_intro_scrip).performClick();
        ScripDialog again = (ScripDialog) ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_more_note).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyNoteActivity.class.getName(), next.getComponent().getClassName());
        final MyNoteActivity notes = LiveTestSupport.open(MyNoteActivity.class, next);
        LiveTestSupport.await("the listed note", () -> notes(notes).contains("老师，白银还能追吗？"));
        MyNoteAdapter listed = (MyNoteAdapter) ((SuperRecyclerView) notes.findViewById(R.id.list)).getAdapter();
        // Exactly one note: the refused empty note must not have been stored.
        assertEquals(1, listed.getDataCount());
        // the note, its teacher with it, passes through serialization (as a serializable extra)
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(listed.getItem(0));
        // Writing and reading back the item throws if any field reachable from the note, its
        // teacher included, is not serializable; the username comparison then checks that the
        // teacher came through.
        MyNote copy = (MyNote) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(listed.getItem(0).teacher.username, copy.teacher.username);
    }
}
