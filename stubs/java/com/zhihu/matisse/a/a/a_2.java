// Stand-in for the picker's thumbnail engine class (com.zhihu.matisse.a.a.a_2): the system picker used
// by the Matisse stand-in draws its own thumbnails, so the engine does nothing.
package com.zhihu.matisse.a.a;

public class a_2 {
}
