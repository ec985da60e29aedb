package projekt.launcher.providers;

import com.android.launcher3.FolderInfo;

/**
 * A folder or tab of the app drawer: its title and the apps in it, saved as JSON.
 */
public class DrawerFolderInfo extends FolderInfo {
    /** Its place in the list of folders. */
    public int position;
}
