package com.ellaza.mapdal;

import java.lang.annotation.Documented;

/**
 * 用Internal标注的项，不代表内部数据，而是只供内部使用。
 */
@Documented
public @interface Internal {
}
