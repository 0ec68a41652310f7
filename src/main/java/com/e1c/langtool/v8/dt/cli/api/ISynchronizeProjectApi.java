package com.e1c.langtool.v8.dt.cli.api;

import com._1c.g5.v8.dt.core.platform.IDtProject;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Синхронизация конфигурации и хранилища
 */
public interface ISynchronizeProjectApi
{
    /**
     * Синхронизирует проект конфигурации и хранилище локализации
     * 
     * @param dtProject
     *            проект конфигурации
     * @param storageNames
     *            наименования хранилищ локализации
     * @throws TranslationCliApiException
     *             если что-то пошло не так
     */
    void synchronizeProject(@NonNull IDtProject dtProject, @NonNull List<String> storageNames)
        throws TranslationCliApiException;
        
    /**
     * Синхронизирует проект конфигурации и хранилище локализации, с возможностью пропуска проверки актуальности конфигурации
     * 
     * @param dtProject
     *            проект конфигурации
     * @param storageNames
     *            наименования хранилищ локализации
     * @param skipCheckActualProjectVersion 
     *            пропускать проверку актуальности конфигурации
     * @throws TranslationCliApiException
     *             если что-то пошло не так
     */
    void synchronizeProject(@NonNull IDtProject dtProject, @NonNull List<String> storageNames, boolean skipCheckActualProjectVersion)
            throws TranslationCliApiException;
}
