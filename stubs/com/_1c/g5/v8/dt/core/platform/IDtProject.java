package com._1c.g5.v8.dt.core.platform;

import org.eclipse.core.resources.IProject;

/**
 * Заглушка проекта конфигурации IDE
 */
public interface IDtProject
{
    IProject getWorkspaceProject();
}
