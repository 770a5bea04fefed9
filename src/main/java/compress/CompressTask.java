/*
 * Shared base for the compress tasks. It holds the options and keepSource flag that each subclass
 * forwards when run as a Callable returning CompressResult.
 */
package compress;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.CompressResult;

import java.util.concurrent.Callable;

public abstract class CompressTask implements Callable<CompressResult> {

    public Tiny.b_2 options;
    public boolean keepSource;

    public CompressTask(Tiny.b_2 options, boolean keepSource) {
        this.options = options;
        this.keepSource = keepSource;
    }

}
