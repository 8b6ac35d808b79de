/*
 * Banner anchors: left, center or right along the top or bottom edge.
 */
package com.zenmedor.common.enums;

public enum BannerLayout {
    TopLeft,
    TopCenter,
    TopRight,

    BottomLeft,
    BottomCenter,
    BottomRight
}
