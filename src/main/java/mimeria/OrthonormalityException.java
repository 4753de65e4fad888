package mimeria;

/*
 *  Thrown when a character does not satisfy orthonormality constraints.
 */
public class OrthonormalityException extends Exception {
  public OrthonormalityException (String message){
    super(message);
  }

  /**
   * The character's text is appended directly after the message, with no separator.
   */
  public OrthonormalityException (String message, GpCharacter chi){
    super(message + chi.toString());
  }
}
