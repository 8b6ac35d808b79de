/*
 * Nine native-banner positions as int codes, row by row, from TopLeft 0 to BottomRight 8.
 */
package com.zenmedor.common.enums;

public interface NativeBannerLayout {
    int TopLeft = 0;
    int TopCenter = 1;
    int TopRight = 2;
    int CenterLeft = 3;
    int Center = 4;
    int CenterRight = 5;
    int BottomLeft = 6;
    int BottomCenter = 7;
    int BottomRight = 8;
}
