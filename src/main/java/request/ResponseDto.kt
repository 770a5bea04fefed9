package request

/**
 * The answer of a request whose body carries nothing but its status (a points purchase, for one):
 * it reaches onSuccess only when the server accepted the request.
 */
class ResponseDto
