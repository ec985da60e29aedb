/*
 * Lets the user pick one icon from an icon pack. The pack's package comes from the intent, and
 * IconsHandler supplies the pack's drawable names and loads each drawable as its grid cell is
 * bound. Tapping a cell returns that drawable's name with RESULT_OK and finishes the activity. The
 * title shows the pack's label when the handler knows the pack, otherwise the raw pack string.
 */
package projekt.launcher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.ChooseIconBackListener;
import com.android.launcher3.IconsHandler;
import com.android.launcher3.LauncherAppState;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

/**
 * Shows the icons of one icon pack (EXTRA_ICON_PACK) in a grid; the tapped one is returned as the
 * result's EXTRA_DRAWABLE_NAME.
 */
public class ChooseIconActivity extends AppCompatActivity {
    public static final String EXTRA_ICON_PACK = "icon_pack";
    public static final String EXTRA_DRAWABLE_NAME = "drawable_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_icon_activity);
        String iconPack = getIntent().getStringExtra(EXTRA_ICON_PACK);
        IconsHandler handler = LauncherAppState.getInstance(this).getIconsHandler();
        // A local copy gives the adapter and the click listener the same fixed list, so a position
        // means the same drawable in both.
        List<String> drawables = new ArrayList<>(handler.parseDrawableXml(iconPack));
        // The back button sets no result, so the caller gets the default RESULT_CANCELED.
        findViewById(R.id.back).setOnClickListener(new ChooseIconBackListener(this));
        ((TextView) findViewById(R.id.title)).setText(handler.packageEntries.containsKey(iconPack)
                ? handler.packageEntries.get(iconPack).label : iconPack);
        GridView grid = findViewById(R.id.icon_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return drawables.size();
            }

            @Override
            public Object getItem(int position) {
                return drawables.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused when the grid hands one back. The cell size from
                // choose_icon_size is applied either way.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ChooseIconActivity.this);
                int size = getResources().getDimensionPixelSize(R.dimen.choose_icon_size);
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                // The drawable is loaded again each time a cell is bound; nothing is cached here.
                view.setImageDrawable(handler.loadDrawable(iconPack, drawables.get(position)));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Only the drawable name is returned, not the pack, so the caller has to keep track of
            // the pack it sent.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_DRAWABLE_NAME, drawables.get(position)));
            finish();
        });
    }
}
