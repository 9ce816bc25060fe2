/*
 * Wraps the image URL list parsed from the JSON text; getContentImage returns null until the field
 * is filled.
 */
package com.raldevex.module.facility.entity;

import java.util.List;

/**
 * 说明图片列表，由 contentImage 字段的 JSON 文本解析：{"contentImage":["url",...]}
 */
public class ExplainImgs {

    private List<String> contentImage;

    public List<String> getContentImage() {
        return contentImage;
    }
}
