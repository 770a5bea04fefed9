package upload

/** 聊天上传的默认处理器即宿主的 [app.upload.UploadHelper]。 */
typealias DefaultUploadHandler = app.upload.UploadHelper
