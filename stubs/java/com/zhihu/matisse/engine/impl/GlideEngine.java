// Stand-in for the picker's thumbnail engine class (engine.impl.GlideEngine): the system picker used
// by the Matisse stand-in draws its own thumbnails, so the engine does nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
