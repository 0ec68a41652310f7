package com.e1c.langtool.v8.dt.cli.api;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Конвертирование языкового проекта
 */
public interface IConvertLanguageProjectApi
{
    /**
     * Конвертирует языковый проект
     * 
     * @param updatedModelLanguageProject - обновленный проект строк конфигурации,
     *               
     * @param sourceLanguageProject - исходный проект строк конфигурации (старый), 
     * 
     * @param targetLanguageProject - целевой проект строк конфигурации
     *               
     * @throws TranslationCliApiException
     *             если что-то пошло не так
     */
    void convertLanguageProject(@NonNull IProject updatedModelLanguageProject, 
                                @NonNull IProject sourceLanguageProject,
                                @NonNull IProject targetLanguageProject)
        throws TranslationCliApiException;
}
