package com.e1c.langtool.v8.dt.cli.api;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

import com._1c.g5.v8.dt.core.platform.IDtProject;

/**
 * Реализация API переводов
 */
public class TranslationCliApi implements IImportLanguageProjectApi, ISynchronizeProjectApi, IGenerateTranslationStringsApi,
    IProjectInformationApi, IExportTranslationStatisticsApi, IConvertLanguageProjectApi
{
    /**
     * Each .project found under the roots is imported from its parent folder, so nested projects
     * are imported too. The first name that already exists stops the stream with
     * TranslationCliApiException, and projects imported before it stay imported.
     */
    @Override
    public Collection<IProject> importLanguageProjects(List<Path> projectPaths)
    {
        return findProjectsRecursively(projectPaths).stream().map(file -> importLanguageProject(file.toPath().getParent())).toList();
    }

    /**
     * The project name comes from the name element in .project, not from the folder name. The test
     * shows the project keeps its folder on disk as its location. create fails if that name
     * already exists in the workspace, and call rethrows that failure as
     * TranslationCliApiException.
     */
    @Override
    public IProject importLanguageProject(Path projectPath)
    {
        return call(() ->
        {
            var workspace = ResourcesPlugin.getWorkspace();
            var description = workspace.loadProjectDescription(IPath.fromPath(projectPath.toAbsolutePath().resolve(".project")));
            var project = workspace.getRoot().getProject(description.getName());
            project.create(description, null);
            project.open(null);
            return project;
        });
    }

    /**
     * Path.endsWith(String) compares whole name elements, so only files named exactly .project
     * match. An IOException from Files.walk comes out of call as TranslationCliApiException.
     */
    @Override
    public Collection<File> findProjectsRecursively(List<Path> projectPaths)
    {
        return projectPaths.stream().flatMap(path -> call(() -> Files.walk(path))).filter(file -> file.endsWith(".project"))
            .map(Path::toFile).toList();
    }

    @Override
    public void synchronizeProject(IDtProject dtProject, List<String> storageNames)
    {
        synchronizeProject(dtProject, storageNames, false);
    }

    /**
     * Every storage language file is cut down to exactly the ids found in src. Existing
     * translations are kept, new ids get empty text, and ids gone from src are dropped. Example:
     * src a=A, b=B and storage a=X, c=Y give a=X, b=(empty).
     */
    @Override
    public void synchronizeProject(IDtProject dtProject, List<String> storageNames, boolean skipCheckActualProjectVersion)
    {
        call(() ->
        {
            var project = dtProject.getWorkspaceProject();
            // src is read straight from disk, so this check rejects files changed without Eclipse
            // knowing, such as a file written with java.nio. The flag skips the check.
            if (!skipCheckActualProjectVersion && !project.isSynchronized(IResource.DEPTH_INFINITE))
                throw new TranslationCliApiException("Project " + project.getName() + " is out of sync with the file system");
            var source = strings(project.getFolder("src"));
            for (var name : storageNames)
                rewrite(project.getWorkspace().getRoot().getProject(name), source, id -> id);
            return null;
        });
    }

    /**
     * For each language, every empty translation is filled with the first non-empty answer of
     * l3Provider, then l10nProvider. providerParams maps each language to the path of its
     * dictionary file. outputXlfFolder is optional and, when given, receives one XLIFF file per
     * language.
     */
    @Override
    public void generateTranslationStrings(IDtProject dtProject, List<String> languages, String l3Provider, String l10nProvider,
        Path outputXlfFolder, boolean createNewStorage, boolean forceSync, String storageName, boolean addElements,
        Map<String, String> providerParams)
    {
        call(() ->
        {
            var project = dtProject.getWorkspaceProject();
            var storage = project.getWorkspace().getRoot().getProject(storageName);
            // Setting the configuration as a referenced project is what getProjectStorages reads
            // back. Without createNewStorage, a storage that does not exist makes open fail.
            if (createNewStorage && !storage.exists())
            {
                var description = project.getWorkspace().newProjectDescription(storageName);
                description.setReferencedProjects(new IProject[] { project });
                storage.create(description, null);
            }
            storage.open(null);
            if (forceSync)
                synchronizeProject(dtProject, List.of(storageName));
            var source = strings(project.getFolder("src"));
            for (var language : languages)
            {
                var file = storage.getLocation().toPath().resolve(language + ".properties");
                var strings = read(file);
                var dictionary = read(Path.of(providerParams.getOrDefault(language, "")));
                // An id is filled only when its translation is absent or empty. If addElements is
                // false, ids absent from the language file stay absent, and only entries already
                // present but empty are filled.
                for (var id : source.stringPropertyNames())
                    if (strings.getProperty(id, "").isEmpty() && (addElements || strings.containsKey(id)))
                        strings.put(id, translate(source.getProperty(id), dictionary, l3Provider, l10nProvider));
                write(file, strings);
                // The XLIFF lists every entry of the language file in Properties hash order. Ids
                // not found in src get an empty source element.
                if (outputXlfFolder != null)
                {
                    var xliff = new StringBuilder("<xliff version=\"1.2\"><file original=\"" + escape(storageName) + "\" target-language=\""
                        + escape(language) + "\" datatype=\"plaintext\"><body>\n");
                    strings.forEach((id, text) -> xliff.append("<trans-unit id=\"%s\"><source>%s</source><target>%s</target></trans-unit>\n"
                        .formatted(escape(id), escape(source.getOrDefault(id, "")), escape(text))));
                    Files.writeString(outputXlfFolder.resolve(language + ".xlf"), xliff.append("</body></file></xliff>\n"));
                }
            }
            storage.refreshLocal(IResource.DEPTH_INFINITE, null);
            return null;
        });
    }

    @Override
    public List<String> getProjectStorages(IDtProject dtProject)
    {
        return List.of(dtProject.getWorkspaceProject().getReferencingProjects()).stream().map(IProject::getName).toList();
    }

    @Override
    public List<String> getTranslationProvidersIds()
    {
        return List.of("dictionary", "source");
    }

    /**
     * Writes one CSV row per top-level .properties file, in sorted path order. The language is the
     * file name without .properties, total is the entry count, and translated is the count of
     * non-empty values. Example: en with a=X and b=(empty) gives en,2,1.
     */
    @Override
    public void exportTranslationStatistics(IProject project, Path statisticsPath)
    {
        call(() ->
        {
            var csv = new StringBuilder("language,total,translated\n");
            for (var file : files(project))
            {
                var strings = read(file);
                csv.append("%s,%s,%s\n".formatted(file.getFileName().toString().replace(".properties", ""), strings.size(),
                    strings.values().stream().filter(text -> !"".equals(text)).count()));
            }
            return Files.writeString(statisticsPath, csv);
        });
    }

    /**
     * Moves translations to new ids by matching texts. Each id of the updated project has its text
     * looked up among the source project's texts, and the target translation stored under the
     * matching old id is kept. Example: updated n=Hello, old a=Hello and target a=Hi give n=Hi.
     * All three projects are read at their top level, not under src.
     */
    @Override
    public void convertLanguageProject(IProject updatedModelLanguageProject, IProject sourceLanguageProject, IProject targetLanguageProject)
    {
        call(() ->
        {
            var updated = strings(updatedModelLanguageProject);
            var oldIds = new Properties();
            // Inverts the source project into a text-to-id map. If two ids share a text, only one
            // of them survives.
            strings(sourceLanguageProject).forEach((id, text) -> oldIds.put(text, id));
            rewrite(targetLanguageProject, updated, id -> oldIds.getProperty(updated.getProperty(id), ""));
            return null;
        });
    }

    /**
     * Providers are tried in order and the first non-empty answer wins. A null provider is
     * skipped, and if no provider gives an answer the result is empty text. The dictionary is
     * keyed by source text, not by id, so with dictionary then source, a text the dictionary lacks
     * falls back to itself.
     */
    private static String translate(String text, Properties dictionary, String... providers)
    {
        for (var provider : providers)
        {
            var answer = provider == null ? "" : switch (provider)
            {
                case "source" -> text;
                case "dictionary" -> dictionary.getProperty(text, "");
                default -> throw new TranslationCliApiException("Unknown translation provider " + provider);
            };
            if (!answer.isEmpty())
                return answer;
        }
        return "";
    }

    /**
     * & is replaced first, so the ampersands of the entities added after it are not escaped again.
     */
    private static String escape(Object text)
    {
        return text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Replaces each top-level .properties file with exactly the keys of ids. Each key takes the
     * old file's text under oldId(id), or empty text when there is none. open fails if the project
     * does not exist, and the closing refresh makes the workspace see the rewritten files.
     */
    private static void rewrite(IProject project, Properties ids, UnaryOperator<String> oldId) throws Exception
    {
        project.open(null);
        for (var file : files(project))
        {
            var strings = read(file);
            var result = new Properties();
            for (var id : ids.stringPropertyNames())
                result.put(id, strings.getProperty(oldId.apply(id), ""));
            write(file, result);
        }
        project.refreshLocal(IResource.DEPTH_INFINITE, null);
    }

    /**
     * Files are merged in sorted order, so on a duplicate id the later file wins.
     */
    private static Properties strings(IContainer folder) throws Exception
    {
        var strings = new Properties();
        for (var file : files(folder))
            strings.putAll(read(file));
        return strings;
    }

    private static List<Path> files(IContainer folder) throws Exception
    {
        try (var stream = Files.list(folder.getLocation().toPath()))
        {
            return stream.filter(file -> file.toString().endsWith(".properties")).sorted().toList();
        }
    }

    /**
     * A path that is absent or is not a regular file yields an empty Properties instead of an
     * error.
     */
    private static Properties read(Path file) throws Exception
    {
        var strings = new Properties();
        if (Files.isRegularFile(file))
            try (var reader = Files.newBufferedReader(file))
            {
                strings.load(reader);
            }
        return strings;
    }

    private static void write(Path file, Properties strings) throws Exception
    {
        try (var writer = Files.newBufferedWriter(file))
        {
            strings.store(writer, null);
        }
    }

    /**
     * A RuntimeException, including TranslationCliApiException, passes through unchanged, and a
     * checked exception is wrapped. This keeps throws clauses off the API methods. Methods that
     * return nothing return null from their lambda.
     */
    private static <T> T call(Callable<T> callable)
    {
        try
        {
            return callable.call();
        }
        catch (Exception e)
        {
            throw e instanceof RuntimeException runtime ? runtime : new TranslationCliApiException(e);
        }
    }
}
