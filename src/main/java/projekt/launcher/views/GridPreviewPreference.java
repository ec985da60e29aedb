package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

public class GridPreviewPreference extends Preference {

    /**
     * The size last set, which each bind shows.
     */
    public int rows;
    public int columns;

    public PreferenceViewHolder holder;

    public GridPreviewPreference(Context context) {
        super(context);
    }

    public GridPreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridPreviewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The size is stored for later binds; after the first bind the text is also set at once.
     */
    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        if (this.holder == null) {
            return;
        }

        // Update TextView with grid.
        ((TextView) this.holder.findViewById(R.id.grid_preview)).setText(this.buildGridText(rows, columns));
    }

    /**
     * One line per row, each holding columns repeats of the cell string, joined by newlines with
     * none after the last; 2 rows by 3 columns gives two lines of three cells. Zero or negative
     * rows give an empty string.
     */
    public final String buildGridText(int rows, int columns) {
        StringBuilder builder = new StringBuilder();

        for (int row = 0; row < rows; row++) {
            StringBuilder rowBuilder = new StringBuilder();
            for (int col = 0; col < columns; col++)
                rowBuilder.append("\uffed\ufe0f\ufe0f");
            builder.append(rowBuilder);

            // Append line break to all lines except the final one.
            if (row + 1 != rows)
                builder.append("\n");
        }
        return builder.toString();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Kept so setGridSize can update the shown text without waiting for another bind.
        this.holder = holder;
        // Generate the grid preview text.
        ((TextView) holder.findViewById(R.id.grid_preview)).setText(this.buildGridText(this.rows, this.columns));
    }

}
