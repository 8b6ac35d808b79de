package unnamed;

import android.content.Context;
import android.view.Gravity;

import com.zenmedor.common.enums.BannerLayout;

/**
 * Turns the grid cells that the game and the remote config use (0 to 8, row by row, as in
 * NativeLayout) into banner positions and gravities.
 */
public abstract class AdPositionMapper {

    /**
     * The top row keeps its column at the top; the other rows keep theirs at the bottom. Any other
     * number is BottomCenter.
     */
    public static BannerLayout map(int id) {
        if (id < 0 || id > 8) {
            return BannerLayout.BottomCenter;
        }
        int column = id % 3;
        // Example: cell 2 stays index 2. Cells 4 and 7 are both column 1 outside the top row, so
        // both give index 4.
        return BannerLayout.values()[id < 3 ? column : 3 + column];
    }

    /**
     * A cell's gravity: rows top, centre and bottom, columns left, centre and right. Any other
     * number is the centre.
     */
    public static int gravityOf(int cell) {
        if (cell < 0 || cell > 8) {
            return Gravity.CENTER;
        }
        int[] rows = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
        int[] columns = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        // Example: cell 5 is row 1, column 2, so it gives CENTER_VERTICAL | RIGHT.
        return rows[cell / 3] | columns[cell % 3];
    }

    public static int gravityOf(BannerLayout layout) {
        int index = layout.ordinal();
        // Indexes 3 to 5 stand for the bottom row, cells 6 to 8. So index 4 gives BOTTOM |
        // CENTER_HORIZONTAL.
        return gravityOf(index < 3 ? index : index + 3);
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 50 dp at density 2.75 is 137.5, which rounds to 138 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
