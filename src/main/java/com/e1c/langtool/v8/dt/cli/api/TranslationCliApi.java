package com.e1c.langtool.v8.dt.cli.api;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * Реализация API командной строки переводов на рабочей области Eclipse
 */
public class TranslationCliApi implements IImportLanguageProjectApi
{
    @Override
    public Collection<IProject> importLanguageProjects(List<Path> projectPaths)
    {
        var projects = new ArrayList<IProject>();
        for (var file : findProjectsRecursively(projectPaths))
            projects.add(importLanguageProject(file.toPath().getParent()));
        return projects;
    }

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

    @Override
    public Collection<File> findProjectsRecursively(List<Path> projectPaths)
    {
        return call(() ->
        {
            var files = new ArrayList<File>();
            for (var path : projectPaths)
                try (var stream = Files.walk(path))
                {
                    stream.filter(file -> file.endsWith(".project")).forEach(file -> files.add(file.toFile()));
                }
            return files;
        });
    }

    private static <T> T call(Callable<T> callable)
    {
        try
        {
            return callable.call();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new TranslationCliApiException(e);
        }
    }
}
