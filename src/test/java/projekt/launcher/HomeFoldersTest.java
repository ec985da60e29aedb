/*
 * Exercises home-screen folders: dropping one workspace icon on another makes a folder, whose menu
 * sorts its items, and whose icon can be dragged and given a chosen icon. The helpers find the
 * FolderIcon by walking the view tree, turn a view's bounds into drag-layer coordinates, and
 * replay a long press followed by MOVE and UP touch events at the target's centre, then drain the
 * main looper. Each test ends by building a second launcher to check that the folder's order and
 * chosen icon are kept. Before every test the launcher state is reset and two apps are installed.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.FolderIconParts;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.views.EditBottomSheet;

/** Folders on the home screen, made by dropping one icon on another, with their menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeFoldersTest {
    /**
     * Every launcher built here gets this intent, so each one starts as the home activity.
     */
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    @Before
    public void installApps() {
        // The reset comes before the installs, so the two apps are added to fresh state.
        UiSteps.forgetLauncherState();
        TestApps.install("org.example.alpha");
        TestApps.install("org.example.beta");
    }

    /**
     * Depth-first search that returns the first FolderIcon it meets, or null when the tree holds
     * none.
     */
    private static FolderIcon folderIcon(View view) {
        if (view instanceof FolderIcon) return (FolderIcon) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FolderIcon found = folderIcon(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * getDrawingRect gives the bounds in the view's own coordinates, and
     * offsetDescendantRectToMyCoords shifts them into the drag layer's coordinates, which are the
     * coordinates that dropAt's events use.
     */
    private static Rect placeOf(ProjektLauncher launcher, View view) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        launcher.dragLayer.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    /** Long-presses the view and drags it to the centre of the place, as a finger does. */
    private static void drag(ProjektLauncher launcher, View view, Rect rect) {
        // The long click must report that it was handled, or the events that follow would not be
        // carrying a drag.
        assertTrue(view.performLongClick());
        dropAt(launcher, rect);
    }

    private static void dropAt(ProjektLauncher launcher, Rect rect) {
        // With the drag begun by the long press, a move to the target's centre and a release at
        // the same point complete the drop; down time and event time are both the current uptime,
        // with meta state 0.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rect.centerX(), rect.centerY(), 0));
        }
        // Runs the main-looper work queued by the drop, so the workspace shows the result before
        // the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Folder contents in stored order as Strings, so they can be compared with List.of.
     */
    private static List<String> titles(FolderInfo folder) {
        List<String> titles = new ArrayList<>();
        folder.contents.forEach(item -> titles.add(item.title.toString()));
        return titles;
    }

    /**
     * Menu buttons are taken by index from the folder's second child, a LinearLayout; the tests
     * use 0 to sort and 2 for the Icon entry.
     */
    private static void pressMenuEntry(Folder folder, int entry) {
        ((Button) ((LinearLayout) folder.getChildAt(1)).getChildAt(entry)).performClick();
    }

    @Test
    public void anIconDroppedOnAnotherMakesAFolderThatOpensSortsAndIsKept() {
        try (ActivityController<ProjektLauncher> first = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            ProjektLauncher launcher = first.get();
            drag(launcher, UiSteps.icon(launcher.workspace, "org.example.alpha"),
                    placeOf(launcher, UiSteps.icon(launcher.workspace, "org.example.beta")));
            // Alpha was dropped on beta, and the new folder lists the target, beta, before the
            // dropped alpha.
            FolderIcon icon = folderIcon(launcher.workspace);
            assertNotNull(icon);
            assertEquals(List.of("org.example.beta", "org.example.alpha"), titles(icon.folderInfo));

            icon.performClick();
            Folder folder = (Folder) AbstractFloatingView.getTopOpenView(launcher);
            // The opened folder shows one child view for each of its two items.
            assertEquals(2, folder.contentView.getChildCount());
            pressMenuEntry(folder, 0);
            // After sorting, the contents are ordered by title, so alpha now comes before beta.
            assertEquals(List.of("org.example.alpha", "org.example.beta"), titles(folder.folderInfo));
        }
        // A second launcher reads what the first one saved: the sorted order is kept.
        try (ActivityController<ProjektLauncher> again = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            FolderIcon icon = folderIcon(again.get().workspace);
            assertEquals(List.of("org.example.alpha", "org.example.beta"), titles(icon.folderInfo));
            // Beta now lives only inside the folder, so no loose icon with its label is left on
            // the workspace.
            assertEquals(null, UiSteps.icon(again.get().workspace, "org.example.beta"));
        }
    }

    @Test
    public void aFolderDragsWithItsFolderIconAndItsIconEntryEditsThenTogglesItsChosenIcon() {
        try (ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            ProjektLauncher launcher = controller.get();
            View alpha = UiSteps.icon(launcher.workspace, "org.example.alpha");
            // Alpha's place and cell column are read before the drag, because afterwards alpha
            // sits inside the folder.
            Rect alphaCell = placeOf(launcher, alpha);
            int alphaX = ((ItemInfo) alpha.getTag()).cellX;
            drag(launcher, alpha, placeOf(launcher, UiSteps.icon(launcher.workspace, "org.example.beta")));
            FolderIcon icon = folderIcon(launcher.workspace);

            // The folder's drag icon is made from the folder as shown; it moves to the cell that alpha left.
            assertTrue(icon.performLongClick());
            // The drag view is the child most recently added to the drag layer, so it is the last
            // child.
            ImageView dragView = (ImageView) launcher.dragLayer.getChildAt(launcher.dragLayer.getChildCount() - 1);
            assertTrue(dragView.getDrawable() instanceof FolderIconParts);
            // Dropping on the place that alpha left lets the folder's new cellX be compared with
            // alpha's old column.
            dropAt(launcher, alphaCell);
            // Looked up again rather than reusing the old reference, in case the move put a
            // different view on the workspace.
            icon = folderIcon(launcher.workspace);
            assertEquals(alphaX, icon.folderInfo.cellX);

            // Without a chosen icon the Icon entry opens the edit sheet; with one it shows or hides it.
            icon.performClick();
            // Entry 2 is the Icon entry; with no chosen icon yet, it opens the edit sheet.
            pressMenuEntry((Folder) AbstractFloatingView.getTopOpenView(launcher), 2);
            assertTrue(AbstractFloatingView.getTopOpenView(launcher) instanceof EditBottomSheet);
            Bitmap chosen = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            // Gives the folder a chosen icon straight through the icons handler; afterwards the
            // folder's isMask is true.
            LauncherAppState.getInstance(launcher).getIconsHandler().setItemIcon(
                    new BitmapDrawable(launcher.getResources(), chosen), icon.folderInfo, false, "org.example.pack", "f");
            assertTrue(icon.folderInfo.isMask);
            // Closes the sheet and the folder, so the next click opens the folder again with its
            // menu.
            AbstractFloatingView.closeAllOpenViews(launcher, false, AbstractFloatingView.TYPE_ALL);
            icon.performClick();
            pressMenuEntry((Folder) AbstractFloatingView.getTopOpenView(launcher), 2);
            // Now that an icon is chosen, the same entry flips showMaskIcon, here from shown to
            // hidden.
            assertFalse(icon.folderInfo.showMaskIcon);
            // Sorting a folder with a chosen icon keeps its icon on the home screen.
            pressMenuEntry((Folder) AbstractFloatingView.getTopOpenView(launcher), 0);
            assertEquals(View.VISIBLE, icon.getVisibility());
        }
        try (ActivityController<ProjektLauncher> again = Robolectric.buildActivity(ProjektLauncher.class, HOME).setup()) {
            // The chosen icon is stored, so a new launcher still marks the folder with isMask.
            assertTrue(folderIcon(again.get().workspace).folderInfo.isMask);
        }
    }
}
