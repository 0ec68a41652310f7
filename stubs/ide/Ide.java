/*
 * Starts Eclipse once through Atomos with temporary workspace and storage folders, so
 * ResourcesPlugin.getWorkspace() works; main is a usage example.
 */
package ide;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.osgi.framework.launch.Framework;

import com.e1c.langtool.v8.dt.cli.api.TranslationCliApi;

/**
 * Заглушка IDE: запускает платформу Eclipse; main() - пример
 */
public class Ide
{
    private static Framework framework;

    public static IWorkspace workspace() throws Exception
    {
        if (framework == null)
        {
            framework = Atomos.newAtomos().newFramework(Map.of("osgi.instance.area", Files.createTempDirectory("workspace").toString(),
                "org.osgi.framework.storage", Files.createTempDirectory("osgi").toString()));
            framework.start();
        }
        return ResourcesPlugin.getWorkspace();
    }

    public static void main(String[] args) throws Exception
    {
        workspace();
        var api = new TranslationCliApi();
        var project = api.importLanguageProject(Path.of(args[0]));
        api.generateTranslationStrings(() -> project, List.of(args).subList(2, args.length), "source", null, null, true, false, args[1],
            true, Map.of());
        System.out.println(api.getProjectStorages(() -> project));
        framework.stop();
    }
}
