/*
 * Tests TranslationCliApi against one Eclipse workspace started once by Ide.workspace(). Each test
 * writes temporary project folders with a minimal .project, imports them and checks the resulting
 * files. The workspace is shared across tests and importing a name twice fails, so every test uses
 * project names of its own.
 */
package com.e1c.langtool.v8.dt.cli.api;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;

import org.eclipse.core.resources.IProject;
import org.junit.BeforeClass;
import org.junit.Test;

import ide.Ide;

/**
 * Тесты API
 */
public class TranslationCliApiTest
{
    private final TranslationCliApi api = new TranslationCliApi();

    @BeforeClass
    public static void start() throws Exception
    {
        Ide.workspace();
    }

    /**
     * files holds path and content pairs, so an odd count fails. The name written into .project is
     * the folder name, which makes it the project name.
     */
    private static Path write(Path folder, String... files) throws Exception
    {
        Files.createDirectories(folder.resolve("src"));
        Files.writeString(folder.resolve(".project"), "<projectDescription><name>" + folder.getFileName() + "</name></projectDescription>");
        for (var i = 0; i < files.length; i += 2)
            Files.writeString(folder.resolve(files[i]), files[i + 1]);
        return folder;
    }

    private IProject project(String name, String... files) throws Exception
    {
        return api.importLanguageProject(write(Files.createTempDirectory("").resolve(name), files));
    }

    /**
     * Reads through the workspace rather than from disk, so the result depends on the API having
     * refreshed the project after writing it.
     */
    private static Properties read(IProject project) throws Exception
    {
        var strings = new Properties();
        strings.load(project.getFile("en.properties").getContents());
        return strings;
    }

    @Test
    public void importsTree() throws Exception
    {
        // b sits inside a, so walking from a's parent finds both. Re-importing a then fails
        // because project a already exists.
        var a = write(Files.createTempDirectory("").resolve("a"));
        var b = write(a.resolve("x/b"));
        assertEquals(List.of(a, b), api.importLanguageProjects(List.of(a.getParent())).stream().filter(IProject::isOpen)
            .map(project -> project.getLocation().toPath()).sorted().toList());
        assertThrows(TranslationCliApiException.class, () -> api.importLanguageProject(a));
    }

    @Test
    public void synchronizes() throws Exception
    {
        var configuration = project("c2", "src/ru.properties", "a=A");
        var storage = project("s2", "en.properties", "a=X\nc=Y");
        // This file is written outside the workspace and leaves the project out of sync. So the
        // checked call throws, and only the call that skips the check succeeds.
        Files.writeString(configuration.getLocation().toPath().resolve("src/b.properties"), "b=B");
        assertThrows(TranslationCliApiException.class, () -> api.synchronizeProject(() -> configuration, List.of("s2")));
        api.synchronizeProject(() -> configuration, List.of("s2"), true);
        assertEquals(Map.of("a", "X", "b", ""), read(storage));
    }

    @Test
    public void generates() throws Exception
    {
        var configuration = project("c3", "src/ru.properties", "a=A&<\nb=B");
        var folder = Files.createTempDirectory("");
        // The dictionary maps the source text A&< to D. With dictionary first, a gets D, while b
        // is not in it and falls back to its source text B.
        api.generateTranslationStrings(() -> configuration, List.of("en"), "dictionary", "source", folder, true, true, "s3", true,
            Map.of("en", Files.writeString(folder.resolve("d"), "A&<=D").toString()));
        assertEquals(Map.of("a", "D", "b", "B"), read(Ide.workspace().getRoot().getProject("s3")));
        assertTrue(Files.readString(folder.resolve("en.xlf")).contains("<source>A&amp;&lt;</source><target>D</target>"));
        assertEquals(List.of("s3"), api.getProjectStorages(() -> configuration));
        assertEquals(List.of("dictionary", "source"), api.getTranslationProvidersIds());
    }

    @Test
    public void exportsStatistics() throws Exception
    {
        var csv = Files.createTempFile("", "");
        api.exportTranslationStatistics(project("l1", "en.properties", "a=X\nb=", "de.properties", "a="), csv);
        // de sorts before en. en has two entries, and only a is non-empty.
        assertEquals("language,total,translated\nde,1,0\nen,2,1\n", Files.readString(csv));
    }

    @Test
    public void converts() throws Exception
    {
        var target = project("t1", "en.properties", "a=Hi\nb=Bye");
        // n inherits Hi because its text Hello matched old id a. b's text changed and c is new, so
        // both end up empty.
        api.convertLanguageProject(project("u1", "ru.properties", "n=Hello\nb=Bye!\nc=New"),
            project("o1", "ru.properties", "a=Hello\nb=Bye"), target);
        assertEquals(Map.of("n", "Hi", "b", "", "c", ""), read(target));
    }
}
