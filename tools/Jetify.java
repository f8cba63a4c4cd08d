// Runs Google's Jetifier (com.android.tools.build.jetifier:jetifier-processor, from Maven Central)
// over AARs that were built against the old android.support libraries, as Gradle does with
// android.enableJetifier=true. Launched as a single-file program: java -cp <jetifier> Jetify.java IN OUT [IN OUT...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> mappings = new LinkedHashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(),
                false,  // reversedMode
                false,  // rewritingSupportLib
                true,   // useFallbackIfTypeIsMissing
                false,  // allowAmbiguousPackages
                false,  // stripSignatures
                null);  // dataBindingVersion
        processor.transform2(mappings, true, false);
    }
}
