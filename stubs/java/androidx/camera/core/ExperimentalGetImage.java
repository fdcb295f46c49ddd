// Stand-in for CameraX's ExperimentalGetImage: marks code that reads the android.media.Image
// behind an ImageProxy. Here it is a plain marker with no opt-in checking.
package androidx.camera.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface ExperimentalGetImage {
}
