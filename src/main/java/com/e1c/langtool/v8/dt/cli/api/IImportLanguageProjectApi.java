package com.e1c.langtool.v8.dt.cli.api;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Импорт открытого проекта на языке в текущий рабочий каталог
 */
public interface IImportLanguageProjectApi
{
    /**
     * Выполняет импорт проектов языков в открытом виде.
     * 
     * @param projectPaths
     *            пути к каталогам с проектами на языке
     * @return импортированные проекты
     * @throws TranslationCliApiException
     *             если что-то пошло не так
     */
    Collection<IProject> importLanguageProjects(@NonNull List<Path> projectPaths) throws TranslationCliApiException;

    /**
     * Импортирует открытый проект строк в текущий рабочий каталог
     * 
     * @param projectPath
     *            путь к каталогу с проектом строк
     * @return IProject объект
     * @throws TranslationCliApiException
     *             если что-то пошло не так
     */
    IProject importLanguageProject(@NonNull Path projectPath) throws TranslationCliApiException;

    /**
     * Ищет рекурсивно проекты по указанным путям
     * 
     * @param projectPaths
     *            список путей для поиска
     * 
     * @return список файлов проектов
     */
    Collection<File> findProjectsRecursively(@NonNull List<Path> projectPaths) throws TranslationCliApiException;
}
