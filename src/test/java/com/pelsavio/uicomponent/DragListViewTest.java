package com.pelsavio.uicomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.TestApp;
import com.pelsavio.callblock.adapter.ScamAlertContactAdapter;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scam-alert contact list as CallblockScamAlertListActivity wires it: dragging the first row's
 * handle down past the last row moves that contact to the end, the others shift up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragListViewTest {

    @Test
    public void draggingHandleReordersContacts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Global.sharedContext = activity.getApplicationContext();
        DragListView list = new DragListView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(activity));
        ScamAlertContactAdapter adapter = new ScamAlertContactAdapter(new ArrayList<>(Arrays.asList(
                new EmergencyContact("Ann", "A", "+15550001"),
                new EmergencyContact("Bob", "B", "+15550002"),
                new EmergencyContact("Cid", "C", "+15550003"))), R.layout.item_scam_contact, R.id.iv_sort, false);
        list.setAdapter(adapter, true);
        list.setCanDragHorizontally(false);
        list.setCanDragVertically(true);
        list.setCustomDragItem(new DragItem(activity, R.layout.item_scam_contact));
        final List<Integer> ended = new ArrayList<>();
        list.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                ended.add(fromPosition);
                ended.add(toPosition);
            }
        });
        adapter.setDraggable(true); // EDIT mode shows the handles
        idle();

        RecyclerView rv = list.getRecyclerView();
        rv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT; // room below the rows
        for (int i = 0; i < rv.getChildCount(); i++) { // the placeholder handle has no picture
            View h = rv.getChildAt(i).findViewById(R.id.iv_sort);
            h.setMinimumWidth(40);
            h.setMinimumHeight(40);
        }
        rv.requestLayout();
        idle();
        View handle = rv.getChildAt(0).findViewById(R.id.iv_sort);
        int[] rvAt = new int[2], handleAt = new int[2];
        rv.getLocationInWindow(rvAt);
        handle.getLocationInWindow(handleAt);
        float x = handleAt[0] - rvAt[0] + 1, y = handleAt[1] - rvAt[1] + 1;
        int rowHeight = rv.getChildAt(0).getHeight();
        TestApp.touch(rv, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 9; step++) { // down past the third row
            TestApp.touch(rv, MotionEvent.ACTION_MOVE, x, y + step * rowHeight / 4f);
            idle();
        }
        TestApp.touch(rv, MotionEvent.ACTION_UP, x, y + 9 * rowHeight / 4f);
        idle();

        assertEquals(Arrays.asList("Bob", "Cid", "Ann"), names(adapter.getItemList()));
        assertEquals(Arrays.asList(0, 2), ended);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> names(List<EmergencyContact> contacts) {
        List<String> names = new ArrayList<>();
        for (EmergencyContact c : contacts) names.add(c.firstName);
        return names;
    }
}
