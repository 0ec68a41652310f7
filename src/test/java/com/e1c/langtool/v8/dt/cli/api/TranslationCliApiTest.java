package com.e1c.langtool.v8.dt.cli.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.junit.BeforeClass;
import org.junit.Test;

import ide.Ide;

/**
 * Тесты API на настоящей рабочей области Eclipse
 */
public class TranslationCliApiTest
{
    private final TranslationCliApi api = new TranslationCliApi();

    @BeforeClass
    public static void start() throws Exception
    {
        Ide.workspace();
    }

    private static Path write(Path folder, String name, String reference, String... files) throws Exception
    {
        Files.createDirectories(folder.resolve("src"));
        Files.writeString(folder.resolve(".project"), "<projectDescription><name>" + name + "</name><projects><project>" + reference
            + "</project></projects></projectDescription>");
        for (var i = 0; i < files.length; i += 2)
            Files.writeString(folder.resolve(files[i]), files[i + 1]);
        return folder;
    }

    private IProject project(String name, String reference, String... files) throws Exception
    {
        return api.importLanguageProject(write(Files.createTempDirectory(name), name, reference, files));
    }

    @Test
    public void importsProjectsOfTree() throws Exception
    {
        var root = Files.createTempDirectory("tree");
        var a = write(root.resolve("a"), "a", null);
        var b = write(a.resolve("x/b"), "b", null);
        var projects = List.copyOf(api.importLanguageProjects(List.of(root)));
        assertEquals(2, projects.size());
        for (var project : projects)
            assertEquals(project.getName().equals("a") ? a : b, project.getLocation().toPath());
        assertThrows(TranslationCliApiException.class, () -> api.importLanguageProject(a));
    }
}
