/*
 * Models a manual as a three-level tree: the manual holds categories, each category holds
 * documents, and each document holds attachments.
 */
package com.brivemex.sdk.api.services.accessautomation.response

data class ManualDTO(
        val id:         String,
        val name:       String,
        val categories: List<ManualCategoryDTO>
) {
    data class ManualCategoryDTO(
            val id:        String,
            val name:      String,
            val documents: List<DocumentDTO>
    )

    data class DocumentDTO(
            val id:             String,
            val name:           String,
            val thumb:          String,
            val attachmentList: List<AttachmentDTO>
    )

    /**
     * This is the leaf level of the tree, and only it carries attachmentUrl.
     */
    data class AttachmentDTO(
            val id:            String,
            val name:          String,
            val attachmentUrl: String
    )
}
