/*
 * Loads the whole mapel, packet and soal tree from SQLite into model objects. init opens the
 * database and keeps it in the db field. For each tb_mapel row it calls getPackets, which in turn
 * calls getSoals for each packet, so one init call runs one query per mapel and one per packet.
 * getPackets and getSoals read the db field, so init must have run first. Each child object gets a
 * reference back to its parent.
 */
package tryout.sun.smpprediksiun.app.bo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import tryout.sun.smpprediksiun.app.model.Mapel;
import tryout.sun.smpprediksiun.app.model.Packet;
import tryout.sun.smpprediksiun.app.model.Soal;
import tryout.sun.smpprediksiun.system.Database;

public class BoMapel {
    
    private Database dbhelper;
    /**
     * Opened by init and reused by getPackets and getSoals; it stays null until init runs.
     */
    private SQLiteDatabase db;
    
    public List<Mapel> init( Context context ) {
        dbhelper = new Database(context);
        db = dbhelper.getWritableDatabase();
        
        Cursor QMapel = db.rawQuery("SELECT*FROM tb_mapel", null );
        // On an empty result isAfterLast is already true after moveToFirst, so the loop is skipped
        // and an empty list is returned.
        QMapel.moveToFirst();
        
        List<Mapel> mapels = new ArrayList<Mapel>();
        while ( QMapel.isAfterLast() == false ) {
            
            Mapel object = new Mapel();
                object.setId( QMapel.getInt( QMapel.getColumnIndex("id") ) );
                object.setName( QMapel.getString( QMapel.getColumnIndex("name") ) );
                object.setDescription( QMapel.getString(QMapel.getColumnIndex("description")) );
                // Packets are loaded eagerly while the row is read, so the returned Mapel already
                // carries its full soal lists.
                object.setPackets( this.getPackets(object) );
            
            mapels.add(object);
            QMapel.moveToNext();
        }
        QMapel.close();
        
        return mapels;
    }
    
    public List<Packet> getPackets( Mapel mapel ) {
        
        // Filters by the Mapel's integer id, which is concatenated into the SQL text.
        Cursor QPacket = db.rawQuery("SELECT*FROM tb_packet WHERE mapel_id = "+ mapel.getId(), null );
        QPacket.moveToFirst();
        
        List<Packet> packets = new ArrayList<Packet>();
        while ( QPacket.isAfterLast() == false ) {
            
            Packet packet = new Packet();
                packet.setMapel(mapel);
                packet.setId( QPacket.getInt( QPacket.getColumnIndex("id") ) );
                packet.setName( QPacket.getString( QPacket.getColumnIndex("name") ) );
                packet.setDescription( QPacket.getString(QPacket.getColumnIndex("description")) );
                packet.setTime( QPacket.getInt( QPacket.getColumnIndex("time") ) );
                packet.setSoals( this.getSoals(mapel, packet) );
            
            packets.add(packet);
            QPacket.moveToNext();
        }
        QPacket.close();
        
        return packets;
    }
    
    public List<Soal> getSoals( Mapel mapel, Packet packet ) {
        
        // ORDER BY no ASC makes list position follow the question number, so index 0 holds the
        // lowest no.
        Cursor QSoal = db.rawQuery("SELECT*FROM tb_soal WHERE mapel_id = "+ mapel.getId() +
                                   " AND packet_id = "+ packet.getId() +" ORDER BY no ASC", null );
            QSoal.moveToFirst();
            
        List<Soal> soals = new ArrayList<Soal>();
        while ( QSoal.isAfterLast() == false ) {
            
            Soal soal = new Soal();
                soal.setPacket(packet);
                soal.setId( QSoal.getInt( QSoal.getColumnIndex("id") ) );
                soal.setNo( QSoal.getInt( QSoal.getColumnIndex("no") ) );
                // Column soal1 feeds question and soal2 feeds question1.
                soal.setQuestion( QSoal.getString(QSoal.getColumnIndex("soal1")) );
                soal.setQuestion1( QSoal.getString(QSoal.getColumnIndex("soal2")) );
                soal.setKey( QSoal.getString(QSoal.getColumnIndex("key")) );
                soal.setKeyA( QSoal.getString(QSoal.getColumnIndex("keyA")) );
                soal.setKeyB( QSoal.getString(QSoal.getColumnIndex("keyB")) );
                soal.setKeyC( QSoal.getString(QSoal.getColumnIndex("keyC")) );
                soal.setKeyD( QSoal.getString(QSoal.getColumnIndex("keyD")) );
                soal.setKeyE( QSoal.getString(QSoal.getColumnIndex("keyE")) );
                
                // A non-empty image column is stored as is and an empty one as the empty string,
                // so questionImage is set for every row.
                if ( !QSoal.getString(QSoal.getColumnIndex("image")).equals("") ) {
                    soal.setQuestionImage( QSoal.getString(QSoal.getColumnIndex("image")) );
                } else {
                    soal.setQuestionImage( "" );
                }
            
            soals.add(soal);
            QSoal.moveToNext();
        }
        QSoal.close();
        
        return soals;
    }
    
}
