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
 * Заглушка IDE: запускает платформу Eclipse в этой JVM; main() - пример работы с API
 */
public class Ide
{
    private static Framework framework;

    public static synchronized IWorkspace workspace() throws Exception
    {
        if (framework == null)
        {
            framework = Atomos.newAtomos().newFramework(Map.of("osgi.instance.area", Files.createTempDirectory("workspace").toUri().toString(),
                "org.osgi.framework.storage", Files.createTempDirectory("osgi").toString()));
            framework.start();
        }
        return ResourcesPlugin.getWorkspace();
    }

    public static void main(String[] args) throws Exception
    {
        workspace();
        for (var project : new TranslationCliApi().importLanguageProjects(List.of(Path.of(args[0]))))
            System.out.println(project.getName() + " " + project.getLocation());
        framework.stop();
    }
}
