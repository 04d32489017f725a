package com.iqiyi.muses.data.helper

/**
 * What the edit data controllers need of a template helper: its tracks and resources
 * (ITemplateData) and the effect range relations (IEffectRelations).
 */
interface ITemplate : ITemplateData, IEffectRelations
