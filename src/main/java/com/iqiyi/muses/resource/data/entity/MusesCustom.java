package com.iqiyi.muses.resource.data.entity;

import com.iqiyi.muses.resource.sticker.entity.MuseStickerCustom;

/**
 * The "custom" block of a filter or template resource: the same cover, list and effect URLs as a
 * sticker's custom block, under the name those entities use.
 */
public class MusesCustom extends MuseStickerCustom {
}
