// Real pixels: the photos are decoded, cropped, framed and saved for real.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.garderia;

import org.robolectric.annotation.GraphicsMode;
